/*
 * Turns numeric result codes into Chinese messages shown to the user. A fixed set of codes gets
 * one generic server-error text with the code appended. A small table covers the other codes it
 * holds, and any code found in neither gets a generic network-error text with the code appended.
 */
package com.quarinor.speaker.callback3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错误信息类
 */
public class ErrorMessages {

    /**
     * Code-to-text table, filled once in the static block and only read afterwards.
     */
    private static Map<Integer, String> errorMessages = new HashMap<>();

    /**
     * Codes that getErrorMessage answers with the generic server text; being a list, each lookup
     * is a linear scan over its 17 entries.
     */
    private static List<Integer> serverErrorCodes = new ArrayList<>();

    static {
        errorMessages.put(-10011, "手机网络异常，请检查网络设置");
        errorMessages.put(-10012, "网络异常，请稍后再试");
        errorMessages.put(0, "请求成功");
        errorMessages.put(200, "请求成功");
        errorMessages.put(500, "无效操作");
        errorMessages.put(400, "参数无效");
        errorMessages.put(90001, "已存在");
        errorMessages.put(90002, "不存在");
        errorMessages.put(999999, "未知错误");
        errorMessages.put(409000, "请求协议格式异常");
        errorMessages.put(409001, "验证用户信息格式异常");
        errorMessages.put(409002, "参数错误");
        errorMessages.put(409003, "持久化异常");
        errorMessages.put(409005, "请求参数异常");
        errorMessages.put(409006, "异步处理APP请求异常");
        errorMessages.put(409007, "操作处理数据中心异常");
        errorMessages.put(400010, "设备未绑定");
        errorMessages.put(400011, "设备已绑定");
        errorMessages.put(400012, "设备已绑定，解绑上一用户失败");
        errorMessages.put(400013, "设备已绑定关系已经存在，不需要重复绑定");
        errorMessages.put(400014, "设备不在线");

        // 以下错误码将返回固定错误提示：服务器异常，请稍后再试
        serverErrorCodes.add(500);
        serverErrorCodes.add(400);
        serverErrorCodes.add(90001);
        serverErrorCodes.add(90002);
        serverErrorCodes.add(999999);
        serverErrorCodes.add(409000);
        serverErrorCodes.add(409001);
        serverErrorCodes.add(409002);
        serverErrorCodes.add(409003);
        serverErrorCodes.add(409005);
        serverErrorCodes.add(409006);
        serverErrorCodes.add(409007);
        serverErrorCodes.add(400010);
        serverErrorCodes.add(400011);
        serverErrorCodes.add(400012);
        serverErrorCodes.add(400013);
        serverErrorCodes.add(400014);
    }

    public static String getErrorMessage(int errorCode) {
        String errorDetail;

        // The server list is checked before the table, so only -10011, -10012, 0 and 200 ever get
        // their table text; 400011, for example, yields the server text ending "(400011)".
        if (serverErrorCodes.contains(errorCode)) {
            errorDetail = "服务器异常，请稍后再试(" + errorCode + ")";
        } else {
            errorDetail = errorMessages.get(errorCode);
            // Codes absent from both, such as 12345, fall back to the network text ending
            // "(12345)", so the result is never null.
            if (errorDetail == null) {
                errorDetail = "网络异常，请稍后再试(" + errorCode + ")";
            }
        }
        return errorDetail;
    }
}
