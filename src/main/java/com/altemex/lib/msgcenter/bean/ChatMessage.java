/*
 * Holds one page of VoiceChatMessage entries together with a page count; the getters and setters
 * only read and replace the two fields.
 */
package com.altemex.lib.msgcenter.bean;

import java.util.List;

public class ChatMessage {
    private List<VoiceChatMessage> info;
    /**
     * The page count is kept as a String, so callers must parse it before doing arithmetic with
     * it.
     */
    private String pageCount;

    public List<VoiceChatMessage> getInfo() {
        return info;
    }

    public void setInfo(List<VoiceChatMessage> info) {
        this.info = info;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
