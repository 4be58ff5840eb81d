/*
 * Wraps payloads in BaseRequest objects and parses JSON into CloudResponse. The three
 * getReqContent overloads differ only in the header: one passed in directly, a default
 * uploadPDRequest header, or one built from the given type. The last two get their header from
 * CommonHeaderUtils.
 */
package com.altemex.lib.msgcenter.service;

import com.altemex.lib.utils.JsonTool;

import java.lang.reflect.Type;

/**
 * 服务协议工具类
 *
 */

public final class ServiceProtocolUtil {
    private ServiceProtocolUtil(){
        //禁止实例化
    }

    public static <E> BaseRequest<E> getReqContent(MessageHeader header, E data){
        return new BaseRequest.Builder<E>()
                .setRequestHeader(header)
                .setData(data)
                .build();
    }

    public static <E> BaseRequest<E> getReqContent(E data){
        return new BaseRequest.Builder<E>()
                .setRequestHeader(CommonHeaderUtils.buildUpdateReqHeader())
                .setData(data)
                .build();
    }

    public static <E> BaseRequest<E> getReqContent(String type, E data){
        return new BaseRequest.Builder<E>()
                .setRequestHeader(CommonHeaderUtils.buildUpdateReqHeader(type))
                .setData(data)
                .build();
    }

    //获取响应的消息头
    public static <E> CloudResponse<E> getResponseHeader(String json, Type type){
        // Parses the whole response, not only its header. The type must describe the full
        // CloudResponse with its payload type, so the result matches the declared return type.
        return JsonTool.fromJson(json, type);
    }
}
