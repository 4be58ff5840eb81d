/*
 * Holds the settings the MQTT client connects with, as plain getters and setters. Every field
 * starts as null until it is set.
 */
package com.altemex.lib.push.mqtt.bean;

import java.util.Arrays;

/**
 * What the MQTT client connects with: broker URL, client id, credentials and its topics.
 */
public class MqttClientParam {
    private String connectUrl;
    private String clientId;
    private String userName;
    private String passWord;
    /**
     * Stores the array reference as given. Changes the caller makes to that array after
     * setSubscribe are seen here.
     */
    private String[] subscribe;
    private String publish;

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String[] getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String[] subscribe) {
        this.subscribe = subscribe;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    @Override
    public String toString() {
        // Prints everything except passWord. A null subscribe array prints as "null" through
        // Arrays.toString.
        return "MqttClientParam{connectUrl='" + connectUrl + "', clientId='" + clientId + "', userName='" + userName
                + "', subscribe=" + Arrays.toString(subscribe) + ", publish='" + publish + "'}";
    }
}
