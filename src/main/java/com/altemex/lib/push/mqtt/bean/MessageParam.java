/*
 * Holds the client id and paging values for the unread-message call. It hands them to
 * MqttMsgHelper as a map, which becomes form fields.
 */
package com.altemex.lib.push.mqtt.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter of the unread message call: whose messages, which page.
 */
public class MessageParam {
    private String clientId;
    private int pageNo;
    private int pageSize;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The parameters as form fields.
     */
    public Map<String, Object> formateParam() {
        // A new HashMap is built on each call, so the caller may change it freely, and the field
        // order is not fixed. For example, pageNo 2 and pageSize 20 give {clientId, pageNo=2,
        // pageSize=20}. Numbers that are never set go out as 0.
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", clientId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }
}
