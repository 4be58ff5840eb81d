/*
 * Collects timeout and retry settings through chained setters on one shared instance, then build
 * replaces HttpUtils.client with a client made from them. Requests sent before build use the
 * default client, and changed settings take effect only at the next build.
 */
package com.altemex.lib.net;

import android.app.Application;

import com.altemex.lib.utils.LogMgr;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpInitBuilder {
	
	
	private static final String TAG = "OkHttpInit";
	
	/**
	 * Timeouts are in milliseconds: 30 s to connect and 20 s each to read and write by default.
	 */
	private int connectTimeout = 30 * 1000 ;
	private int readTimeOut = 20 * 1000 ;
	private int writeTimeOut = 20 * 1000 ;
	/**
	 * Above 0, the client retries a request whose connection failed.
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

	/**
	 * Can be called again to apply new settings; calls already in flight keep running on the old
	 * client.
	 */
	public void build(Application application) {
		initOkHttp(application);
	}

	private void initOkHttp(Application application) {
		try {
			LogMgr.d(TAG, "connectTimeout:" + connectTimeout + ";readTimeOut:" + readTimeOut + ";writeTimeOut:"
					+ writeTimeOut + ";retryCount:" + retryCount);
			// If building throws, the error is only printed and the previous client stays in use.
			HttpUtils.client = new OkHttpClient.Builder()//
					.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).readTimeout(readTimeOut, TimeUnit.MILLISECONDS)//
					.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)//
					.retryOnConnectionFailure(retryCount > 0).build();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static final class SingleFactory {
		protected static OkHttpInitBuilder instant = new OkHttpInitBuilder();
	}

}
