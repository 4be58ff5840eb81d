/*
 * Wraps a payload in a BsRequestHeader by passing the business type, command and data to its
 * Builder, which keeps the payload's generic type E.
 */
package com.altemex.lib.usercenter;

import com.altemex.lib.usercenter.bussinessbean.BsRequestHeader;

/**
 * 封装Request请求的协议  再次封装请求的内容底层协议  自动封装请求的类型
 */

public class RequestProtocolFactory {
    public static <E> BsRequestHeader<E> buildRequestContent(String machineType, String command, E data) {
        return new BsRequestHeader.Builder<E>()
                .setBusinessType(machineType)
                .setCommand(command)
                .setData(data)
                .build();
    }
}
