/*
 * Holds a nickname string. ChangeNicknameActivity posts it with the field's text after a
 * successful save.
 */
package com.quarinor.speaker.event;

/**
 * 保存昵称的event
 */

public class NicknameChangeEvent {
    private String nickname;

    public NicknameChangeEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
