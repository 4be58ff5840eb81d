/*
 * Integer response types and string result codes for the message and user centers. The string
 * codes carry a prefix per center (mc_ or uc_), and the ints tell a chat message apart from an
 * account going offline.
 */
package com.altemex.lib.push.constant;

public class MqttCode {

    public static final int RESPONSE_CHAT_MSG = 1;
    public static final int RESPONSE_PICKED_OUT_MSG = 2;         //账号下线

    public static final String MSG_CENTER_OK = "mc_0000";                //成功
    //receiver
    public static final String MSG_CENTER_IS_REGISTER = "mc_0008";       //账号已被注册
    public static final String MSG_CENTER_SEND_OK ="mc_1101";           //发送成功
    public static final String MSG_CENTER_SEND_FAIL = "mc_1102";         //发送失败
    //user center
    public static final String MSG_CENTER_USER_PASSWORD_MODIFY = "uc_9001"; //您的账号密码已修改，请重新登录
    public static final String MSG_CENTER_USER_KICKED = "uc_9002";          //您的账号已被踢下线
}
