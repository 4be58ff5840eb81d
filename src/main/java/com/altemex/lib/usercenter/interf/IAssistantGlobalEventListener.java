package com.altemex.lib.usercenter.interf;

/**
 * Global event notify
 */

public interface IAssistantGlobalEventListener {

    /**
     * {@link EVENT_AUTO_UPDATE_TOKEN_FAIL} the token auto update failed
     * {@link EVENT_CURRENT_USER_LOGIN_OTHER} current account login other device
     */

    /**
     * update token failed
     */
    public static final int EVENT_AUTO_UPDATE_TOKEN_FAIL = 1;
    /**
     * current userId login other device
     */
    public static final int EVENT_CURRENT_USER_LOGIN_OTHER = 2;

    /**
     * @param code The public information of assistant platform
     *             communication
     */
    public void onUserGlobalEvent(int code, String data);


}
