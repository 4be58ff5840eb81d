/*
 * Defines the callbacks a push client receives about its long connection: connect, disconnect,
 * connect failure, incoming typed messages, and notice of other devices.
 */
package com.altemex.lib.push.intf;

public interface IpushListener {

    /**
     * 连接长连接成功
     */
    void onChannelConnected();

    /**
     * 断开长连接
     */
    void onChannelDisConnected();

    /**
     * 连接服务器失败
     */
    void onChannelConnectFailed();

    /**
     *
     * @param type message类型 1:聊天消息
     *             2：切换应用通知
     * @param message
     */
    void onReceivedMsg(String type, String message);

    /**
     * 通知其它设备
     * @param otherName 其它设备名
     */
    void onOtherDevicesPicked(String otherName);

}
