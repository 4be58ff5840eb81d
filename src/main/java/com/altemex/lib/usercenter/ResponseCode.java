/*
 * Turns the servers' string return codes into int codes through a fixed table. Any code not in the
 * table, including null, comes back as -9999.
 */
package com.altemex.lib.usercenter;

import android.support.annotation.NonNull;

import java.util.HashMap;

public class ResponseCode {
    /**
     * 返回码
     */
    public static final String CODE_USER_CENTER_REPONSE_OK = "uc_0000";

    /**
     * 第三方登录成功返回码
     */
    public static final String CODE_THIRD_LOGIN_OK = "tpls_0000";

    /**
     * These string codes are not keys in the table below, so getReturnCode("0") yields -9999, not
     * a success value.
     */
    public static final String RESP_CODE_OK = "0";
    public static final String RESP_CODE_DEVICE_UNBIND = "400010";
    public static final String RESP_CODE_BIND_ALREADY = "400013";

    /**
     * A new HashMap is built on every call, so the table is identical each time; for example,
     * "uc_0000" and "tpls_0000" both give 2000.
     */
    public static int getReturnCode(String retCode) {
        return getReturnCode(retCode, getStringIntegerHashMap());
    }

    @NonNull
    private static HashMap<String, Integer> getStringIntegerHashMap() {
        HashMap<String, Integer> errorCodes = new HashMap<>();
        //第三方登陆服务器返回码
        errorCodes.put("tpls_0000", 2000);  //成功
        errorCodes.put("tpls_0001", -1000); //解密失败
        errorCodes.put("tpls_0002", -2000); //用户信息签名错误
        errorCodes.put("tpls_0003", -3000); //请求参数格式错误
        errorCodes.put("tpls_0004", -4000); //其它错误
        errorCodes.put("tpls_1001", -1001); //解密失败,第三方登陆类型tpp_login_type不存在
        errorCodes.put("tpls_1002", -1002); //解密失败,用户的第三方账号错误tpp_id

        errorCodes.put("tpls_9999", -9999); //后台连接错误


        //userCenter 返回码
        errorCodes.put("uc_0000", 2000);
        // Several string codes share an int: "uc_0001" and "tpls_0004" both give -4000, and
        // "uc_0210" gives the same -3000 as "tpls_0003".
        errorCodes.put("uc_0001", -4000);
        //授权服务器返回码
        errorCodes.put("uc_0101", -10100);
        errorCodes.put("uc_0102", -10200);
        errorCodes.put("uc_0103", -10300);
        errorCodes.put("uc_0104", -10400);
        errorCodes.put("uc_0105", -10500);
        errorCodes.put("uc_0106", -10600);
        errorCodes.put("uc_0107", -10700);
        //场景返回码
        errorCodes.put("uc_0210", -3000); // 参数错误
        //设备列表返回码
        errorCodes.put("uc_0201", -20100);
        return errorCodes;
    }

    private static int getReturnCode(String retCode, HashMap<String, Integer> errorCodes) {
        int code = -9999;             //后台服务器错误
        Integer result = errorCodes.get(retCode);
        // HashMap.get returns null both for a missing key and for a null retCode, so both take the
        // -9999 path, the same value that "tpls_9999" maps to.
        if (result == null) {     //未知返回码
            code = -9999;         //后台服务器错误
        }else {
            code = result.intValue();
        }

        return code;
    }
}
