/*
 * Holds the message centre's reply envelope, filled by Gson in MqttMsgHelper.
 */
package com.altemex.lib.push.mqtt.bean;

import java.util.List;

/**
 * The message centre's reply: {"returnCode":"mc_0000","result":{...}}. The register call's result
 * holds the client id and the broker connection, the unread call's result the list of messages.
 */
public class MqttMessage {
    private String returnCode;
    private String message;
    /**
     * Null when the reply has no result object, so callers check it before reading clientId,
     * connection or list.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Leaves out result, so logging a reply shows only its code and message.
        return "MqttMessage{returnCode='" + returnCode + "', message='" + message + "'}";
    }

    /**
     * One shape serves both calls. In a register reply, list is null. In an unread reply, clientId
     * and connection are null.
     */
    public static class Result {
        private String clientId;
        private MqttConnection connection;
        private List<ChangeMessage> list;

        public String getClientId() {
            return clientId;
        }

        public MqttConnection getConnection() {
            return connection;
        }

        public List<ChangeMessage> getList() {
            return list;
        }
    }
}
