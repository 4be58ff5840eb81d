/*
 * Holds the broker address and credentials, filled only from the register reply's JSON. It has
 * getters only, and port reads 0 when the reply has no port.
 */
package com.altemex.lib.push.mqtt.bean;

/**
 * The broker the message centre's register call names, and the credentials for it.
 */
public class MqttConnection {
    private String protocol;
    private String ip;
    private int port;
    private String username;
    private String password;

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
