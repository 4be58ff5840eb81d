/*
 * Defines integer codes that tag each message category, such as audio, weather, alarm or news, as
 * public static constants for matching against a message's type value.
 */
package com.altemex.lib.msgcenter.constant;

public class MessageTypeConstant {

    public static final int MESSAGE_TYPE_AUDIO = 20001;
    public static final int MESSAGE_TYPE_MUSIC = 20002;
    public static final int MESSAGE_TYPE_WEATHER = 20003;
    public static final int MESSAGE_TYPE_STOCK = 20004;
    public static final int MESSAGE_TYPE_POEM = 20005;
    public static final int MESSAGE_TYPE_CALENDAR = 20006;
    public static final int MESSAGE_TYPE_CALCULATOR = 20007;
    public static final int MESSAGE_TYPE_JOKE = 20008;
    public static final int MESSAGE_TYPE_TRANSLATION = 20009;
    public static final int MESSAGE_TYPE_ENCYCLOPEDIA = 20010;
    public static final int MESSAGE_TYPE_SETTING = 20011;
    public static final int MESSAGE_TYPE_WAKEUP = 20012;
    public static final int MESSAGE_TYPE_TRAFFIC = 20013;
    /**
     * 非法指令
     */
    public static final int MESSAGE_TYPE_ILLEGAL = 20014;
    public static final int MESSAGE_TYPE_REMINDER = 20015;
    public static final int MESSAGE_TYPE_ALARM = 20016;
    public static final int MESSAGE_TYPE_NOTE = 20017;
    public static final int MESSAGE_TYPE_COMMON = 20018;
    public static final int MESSAGE_TYPE_NEWS = 20019;
    public static final int MESSAGE_TYPE_DAILY = 20020;
    public static final int MESSAGE_TYPE_COUNT_DOWN = 20021;
    public static final int MESSAGE_TYPE_TTS_ANWSER = 20022;
    /**
     * Detail sits just below the numbered range at 20000, so the ordinary categories run without
     * gaps from 20001 to 20022.
     */
    public static final int MESSAGE_TYPE_DETAIL = 20000;
    /**
     * The error code is set apart at 20999, leaving room for 976 more sequential codes (20023 to
     * 20998) before a new one would collide with it.
     */
    public static final int MESSAGE_TYPE_ERROR = 20999;

}
