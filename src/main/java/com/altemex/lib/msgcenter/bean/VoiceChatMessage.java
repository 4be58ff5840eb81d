/*
 * Holds one speaker turn as read from the chat log or a push. It has getters only, so the fields
 * stay as read.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * One speaker turn as the chat log and the pushed ASR log carry it: msg is the Mixture text of
 * the turn (melravik.scheme.Mixture), createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class VoiceChatMessage {
    private String logId;
    private String msg;
    private String createTime;
    private String feedBackType;
    /**
     * Read with isUserEdited, unlike the isIsCollected style of MusicList.
     */
    private boolean isUserEdited;

    public String getLogId() {
        return logId;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeedBackType() {
        return feedBackType;
    }

    public boolean isUserEdited() {
        return isUserEdited;
    }
}
