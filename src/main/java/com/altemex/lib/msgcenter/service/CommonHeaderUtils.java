/*
 * Builds MessageHeader objects that pair a message type with the app version read from the global
 * context. The no-argument builders fix the type to uploadPDRequest or uploadGDRequest.
 */
package com.altemex.lib.msgcenter.service;

import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.SystemUitls;

/**
 * 消息头工具
 *
 */

public final class CommonHeaderUtils {
    private CommonHeaderUtils(){
        //禁止实例化
    }

    public static MessageHeader buildUpdateReqHeader(String type){
        String version = SystemUitls.getAppVersion(GlobalConstant.getContext());
        return new MessageHeader(type, version);
    }


    /**
     * Used by ServiceProtocolUtil's one-argument getReqContent as its default header.
     */
    public static MessageHeader buildUpdateReqHeader(){
        String version = SystemUitls.getAppVersion(GlobalConstant.getContext());
        return new MessageHeader("uploadPDRequest", version);
    }

    public static MessageHeader buildUploadReqHeader(){
        String version = SystemUitls.getAppVersion(GlobalConstant.getContext());
        return new MessageHeader("uploadGDRequest", version);
    }


}
