/*
 * Callbacks the MQTT transport raises on connection changes and on incoming messages, which carry
 * an integer type.
 */
package com.altemex.lib.push.mqtt;

public interface ChannelListener {
    /*连接渠道长连接是成功*/
    void onChannelConnected();
    /*连接长连接失败*/
    void onChannelConnectFail();
    /*断开渠道长连接*/
    void onChannelDisConnected();
    /*接受到主推消息*/
    void onReceivedMsg(int type, String message);
}
