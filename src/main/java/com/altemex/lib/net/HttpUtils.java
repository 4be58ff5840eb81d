/*
 * Posts requests through one shared OkHttpClient, which OkHttpInitBuilder can swap out, and
 * reports results as codes or parsed objects. The JSON path serializes an object and reads the
 * body on OkHttp's thread, then moves to the main thread to parse a BsResponse and call
 * HttpCallBack. The form path hands the raw Response to HttpUserCallBack on OkHttp's own thread.
 * Network failures become NET_ERROR, NET_TIMEOUT or NET_OTHER_ERROR, and HTTP failures their
 * status code.
 */
package com.altemex.lib.net;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import android.os.Handler;
import android.os.Looper;

import com.altemex.lib.net.code.ResultCode;
import com.altemex.lib.push.constant.NetConstantSwitch;
import com.altemex.lib.usercenter.bean.UserCResult;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.SystemUitls;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpUtils {

	private static final String TAG = "HttpUtils";
	public static final int NET_OTHER_ERROR = ResultCode.USER_CODE_OTHER_ERROR;
	public static final int NET_ERROR = ResultCode.NET_ERROR;
	public static final int NET_TIMEOUT = ResultCode.NET_TIMEOUT;
	/**
	 * Replaced by OkHttpInitBuilder.build with its timeouts; callbacks of postJsonRequest are
	 * delivered on the main thread.
	 */
	static OkHttpClient client = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Pass a String tag if the call may need cancelling later, since cnacelHttpRequest matches
	 * tags with String.equals.
	 */
	public static <T> void postJsonRequest(Object tag, String posturl, T obj, final HttpCallBack callBack) {
		String jsonContent = JsonTool.toJson(obj);
		LogMgr.d(TAG, "--->>postJsonRequest jsonContent:" + jsonContent + "---->>url=" + posturl);
		Request request = new Request.Builder().url(NetConstantSwitch.standInUrl(posturl)).tag(tag)
				.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonContent)).build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String t;
				// Reading the body here keeps its I/O off the main thread; a read failure is
				// routed to onFailure, so the caller still gets a network error code.
				try {
					t = response.body().string();
				} catch (IOException e) {
					onFailure(call, e);
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Any 2xx goes on to parsing, but callbackData succeeds only on exactly
						// 200, so a 204 ends as onFail(204, null).
						if (response.isSuccessful()) {
							BsResponse data = parseData(t, response);
							callbackData(response, data, callBack);
						} else {
							// A non-2xx reply reports the HTTP status itself: a 404 becomes
							// onFail(404, null).
							callBackFailedData(null, getErrorCode(response, null), callBack);
						}
					}
				});
			}

			@Override
			public void onFailure(Call call, final IOException e) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						int net_error_code = getErrorCode(null, e);
						callBackFailedData(e, net_error_code, callBack);
					}
				});
			}
		});
	}
	
	/**
	 * A missing response means a transport failure, so the code comes from the exception;
	 * otherwise it is the HTTP status.
	 */
	private static int getErrorCode(Response response, Exception e) {
		int errorCode;
		if (response == null) {
			errorCode = getErrorCode(e);
		} else {
			errorCode = response.code();
			LogMgr.d(TAG, "response.code():" + response.code());
		}
		return errorCode;
	}

	private static void callBackFailedData(Exception e, int net_error_code, HttpCallBack callBack) {
		LogMgr.d(TAG, "onSuccess exception:" + e + ",code:" + net_error_code);
		if (callBack != null) {
			callBack.onFail(net_error_code, null);
		}
	}

	/**
	 * The offline check comes first, so a SocketTimeoutException while offline still yields
	 * NET_ERROR (-10011), not NET_TIMEOUT (-10012); any other exception while online gives
	 * NET_OTHER_ERROR (-9999).
	 */
	private static int getErrorCode(Exception e) {
		int net_error_code;
		if (!SystemUitls.isNetworkConnected(GlobalConstant.getContext()) || (e instanceof ConnectException)) {
			net_error_code = NET_ERROR;
		} else if (e instanceof SocketTimeoutException) {
			net_error_code = NET_TIMEOUT;
		} else {
			net_error_code = NET_OTHER_ERROR;
		}
		return net_error_code;
	}

	private static void callbackData(Response response, BsResponse data, HttpCallBack callBack) {
		if (callBack != null) {
			// A 200 whose body failed to parse leaves data null and is reported as onFail(200,
			// null).
			if (response.code() == 200 && data != null) {
				callBack.onSuccess(data);
			} else {
				callBack.onFail(response.code(), null);
			}
		}
	}

	@Nullable
	private static BsResponse parseData(String s, Response response) {
		LogMgr.d(TAG, "onSuccess content:" + s + ",code:" + response.code());
		Type sType = new com.google.gson.reflect.TypeToken<BsResponse>() {
		}.getType();
		BsResponse data = null;
		// Any parse exception is logged and swallowed, so malformed JSON yields null rather than
		// an error.
		try {
			data = (BsResponse) JsonTool.fromJson(s, sType);
		} catch (Exception e) {
			LogMgr.d(TAG, "--->>postJsonRequest get response parse exception");
		}
		return data;
	}

	/**
	 * Blocks the calling thread until the response arrives, so it cannot run on the Android main
	 * thread. The HTTP status is not checked: any non-empty body is parsed, and an empty body or
	 * an IOException returns null.
	 */
	@Deprecated
	public static UserCResult postRequestWithParams(Object tag, String postUrl, Map<String, Object> param) {
		LogMgr.d(TAG, "--->>postUrl:" + postUrl + ";param:" + param);
		FormBody.Builder formBody = new FormBody.Builder();
		Iterator<Entry<String, Object>> iter;
		try {
			iter = param.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<?, ?> entry = (Entry<?, ?>) iter.next();
				// Keys must be Strings; values become text by concatenation, so a null value is
				// sent as the text null.
				formBody.add((String) entry.getKey(), entry.getValue() + "");
			}
			Request request = new Request.Builder().url(NetConstantSwitch.standInUrl(postUrl)).tag(tag).post(formBody.build()).build();

			Response response = client.newCall(request).execute();
			String resultStr = response.body().string();
			UserCResult result = null;
			if (!TextUtils.isEmpty(resultStr)) {
				result = (UserCResult) JsonTool.fromJson(resultStr, UserCResult.class);
			}
			LogMgr.d(TAG, "response:" + response);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unlike postJsonRequest, both callbacks run on OkHttp's worker thread, and onSuccess gets the
	 * Response for every HTTP status, leaving the status check and the reading of the body to the
	 * caller.
	 */
	public static void postRequestWithParams(Object tag, String postUrl, Map<String, Object> params,
			final HttpUserCallBack httpUserCallBack) {
		LogMgr.d(TAG, "--->>postUrl:" + postUrl + ";param:" + params);
		FormBody.Builder formBody = new FormBody.Builder();
		Iterator<Entry<String, Object>> iter;
		iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<?, ?> entry = (Entry<?, ?>) iter.next();
			formBody.add((String) entry.getKey(), entry.getValue() + "");
		}
		Request request = new Request.Builder().url(NetConstantSwitch.standInUrl(postUrl)).tag(tag).post(formBody.build()).build();

		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				int errorcode = getErrorcode(e);

				if (httpUserCallBack != null) {
					httpUserCallBack.onFail(errorcode, null);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				if (httpUserCallBack != null) {
					httpUserCallBack.onSuccess(response);
				}
			}
		});

	}

	/**
	 * Same mapping as getErrorCode(Exception): offline or ConnectException first, then timeout,
	 * then the generic code.
	 */
	private static int getErrorcode(IOException e) {
		int ERROR_CODE;
		if (!SystemUitls.isNetworkConnected(GlobalConstant.getContext()) || (e instanceof ConnectException)) {
			ERROR_CODE = NET_ERROR;
		} else if (e instanceof SocketTimeoutException) {
			ERROR_CODE = NET_TIMEOUT;
		} else {
			ERROR_CODE = NET_OTHER_ERROR;
		}
		return ERROR_CODE;
	}

	/**
	 * Checks both the dispatcher's waiting and running calls; only calls on the current client are
	 * seen, so calls started before OkHttpInitBuilder replaced the client cannot be cancelled
	 * here.
	 */
	public static void cnacelHttpRequest(String tabStr) {
		for (Call call : client.dispatcher().queuedCalls()) {
			if (tabStr.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (tabStr.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

}
