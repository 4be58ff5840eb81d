/*
 * Defines the callbacks through which a push client reports its registration outcome and its
 * incoming message text, each tagged with a register type string.
 */
package com.altemex.lib.push.intf;

/**
 * What a phone vendor's push client reports to CommonPushManager.
 */
public interface IMsgCallBack {
    void onRegisterSuc(String registerType, Object param);

    void onRegisterFail(String registerType, Object param);

    void onReceiverPusMsg(String registerType, String message);
}
