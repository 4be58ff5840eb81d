package com.altemex.lib.net;

import android.app.Application;

import com.lzy.okgo.a_2;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.b;
import com.altemex.lib.utils.LogMgr;

import java.io.InputStream;
import java.util.logging.Level;

/**
 * The setters only store values. They reach the HTTP client when build runs, so call them first.
 */
public class OkHttpInitBuilder {
	
	
	private static final String TAG = "OkHttpInit";
	
	/**
	 * Defaults are 30 * 1000 = 30000 for connect and 20000 for read and write.
	 */
	private int connectTimeout = 30 * 1000 ;
	private int readTimeOut = 20 * 1000 ;
	private int writeTimeOut = 20 * 1000 ;
	/**
	 * Passed unchanged to the client's retry setting.
	 */
	private int retryCount = 2;
	
	private OkHttpInitBuilder(){
		
	};
	
	public static OkHttpInitBuilder getInstance(){
		return SingleFactory.instant;
	}
	
	public OkHttpInitBuilder setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		return this;
	}

	public OkHttpInitBuilder setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	public OkHttpInitBuilder setWriteTimeOut(int writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	public OkHttpInitBuilder setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public void build(Application application) {
		initOkHttp(application);
	}

	private void initOkHttp(Application application) {
		a_2.a(application);

		try {
			LogMgr.d(TAG, "connectTimeout:" + connectTimeout + ";readTimeOut:" + readTimeOut + ";writeTimeOut:"
					+ writeTimeOut + ";retryCount:" + retryCount);
			// Logged before applying, so the requested values appear even if configuration throws.
			a_2.a().a("OkGo", Level.INFO, true)//
					.c(connectTimeout).a((long) readTimeOut).b(writeTimeOut)//
					.a(CacheMode.NO_CACHE).d(-1L)//
					.a(retryCount).a(new b())
					.a(new InputStream[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static final class SingleFactory {
		protected static OkHttpInitBuilder instant = new OkHttpInitBuilder();
	}

}
