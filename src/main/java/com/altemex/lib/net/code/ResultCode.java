/*
 * Holds the integer result codes shared by the networking and user modules. HttpUtils passes
 * NET_ERROR, NET_TIMEOUT and USER_CODE_OTHER_ERROR to onFail for transport failures, alongside raw
 * HTTP statuses, so a failure code may come from either set.
 */
package com.altemex.lib.net.code;

public class ResultCode {

	/**
	 * These negative codes cannot clash with HTTP statuses, which lets callers of HttpUtils tell a
	 * transport failure from a server reply.
	 */
	public static final int NET_ERROR = -10011;
	public static final int NET_TIMEOUT = -10012;
	public static final int USER_CODE_THIRD_TOKEN_INVALID = -1001;
	public static final int USER_CODE_THIRD_USER_LOGIN_ERROR = -1002;

	public static final int USER_CODE_SIGNATURE_ERROR = -4000;
	public static final int USER_CODE_GET_FLUSHTOKEN_FAILED = -10100;
	/**
	 * USER_CODE_OK is 2000, not the HTTP 200 that HttpUtils checks for success.
	 */
	public static final int USER_CODE_OK = 2000;
	/**
	 * HttpUtils uses this as NET_OTHER_ERROR for any failure that is neither offline, a refused
	 * connection nor a timeout.
	 */
	public static final int USER_CODE_OTHER_ERROR = -9999;
	/**
	 * 解析异常
	 */
	public static final int USER_CODE_PARSE_ERROR = -9998;
	/**
	 * accesstoken信息有误
	 */
	public static final int USER_CODE_ACCESSTOKEN_INFO_ERROR = -10400;
	/**
	 * flush信息有误
	 */
	public static final int USER_CODE_FLUSHTOKEN_INFO_ERROR = -10300;
	/**
	 * 获取accesstoken失败
	 */
	public static final int USER_CODE_GET_ACCESSTOKEN_FAILED = -10200;
	/**
	 * 参数错误
	 */
	public static final int USER_CODE_PARAMETER_ERROR = -20100;

	/**
	 * 第三方平台不支持
	 */
	public static final int USER_CODE_THIRD_SYS_NOT_SUPPORT = -2000;
	public static final int USER_CODE_PARAMETER_VALUES_EMPTY = -1000;
	public static final int USER_CODE_TIMESTAMP_INVALID = -3000;
	
	/**
	 * flushtoken无效
	 */
	public static final int USER_CODE_FLUSHTOKEN_INFO_INVALID = -10500;
	
	/**
	 * accesstoken无效
	 */
	public static final int USER_CODE_ACCESSTOKEN_INFO_INVALID = -10600;
	
	/**
	 * 拒绝访问
	 */
	public static final int USER_CODE_ACCESS_DENIED = -10700;
	
	/**
	 * The RES_CODE values are zero or positive: 0, some HTTP status numbers, then larger values
	 * from 90001 up.
	 */
	public static final int RES_CODE_OK_0 = 0;
	public static final int RES_CODE_OK_200 = 200;
	public static final int RES_CODE_INVALID_PARAMETER = 400;
	public static final int RES_CODE_404 = 404;
	public static final int RES_CODE_INEFFECTIVE_OPERATION = 500;
	/**
	 * The 409xxx codes, together with RES_CODE_DATA_CENTER_ERROR below, form one numbered series.
	 */
	public static final int RES_CODE_REQUEST_FORMAT_EXCEPTION = 409000;
	public static final int RES_CODE_USER_INFO_EXCEPTION = 409001;
	//参数格式错误
	public static final int RES_CODE_PARAMETER_ERROR = 409002;
	/**
	 * 持久化异常
	 */
	public static final int RES_CODE_PERSISTENCEEXCEPTION = 409003;
	/**
	 * 参数异常
	 */
	public static final int RES_CODE_PARAMETER_EXCEPTION = 409005;
	/**
	 * 异步调用异常
	 */
	public static final int RES_CODE_ASYNC_EXCEPTION = 409006;
	/**
	 * 未知错误
	 */
	public static final int RES_CODE_UNKNOWN_ERROR = 999999;

	/**
	 * 资源已存在
	 */
	public static final int RES_CODE_ALREADY_EXISTED = 90001;
	/**
	 * 资源不存在
	 */
	public static final int RES_CODE_NO_EXISTED = 90002;

	/**
	 * 设备未绑定
	 */
	public static final int RES_CODE_DEVICE_NOT_BIND = 400010;
	/**
	 * 绑定成功
	 */
	public static final int RES_CODE_BIND_OK = 400011;
	/**
	 * 解绑其他用户失败
	 */
	public static final int RES_CODE_UNBIND_OTHER_FAILED = 400012;
	/**
	 * 设备已绑定其他账号
	 */
	public static final int RES_CODE_ALREADY_BIND_DEVICE = 400013;
	
	
	
	/**
	 * 设备不在线
	 */
	public static final int RES_CODE_DEVICE_OFFLINE = 400014;
	
	
	public static final int RES_CODE_DATA_CENTER_ERROR = 409007;
	
	
}
