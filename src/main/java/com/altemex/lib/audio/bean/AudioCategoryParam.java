/*
 * Holds the request fields of the audio album and episode list calls, filled through setters only.
 * Every field is a String, so page number and page size travel as text, and a field that is never
 * set stays null.
 */
package com.altemex.lib.audio.bean;

/**
 * Parameter of the audio album and episode list requests.
 */
public class AudioCategoryParam {
    private String categoryId;
    private String albumId;
    private String type;
    /**
     * Kept as text like the rest, so any ordering flag is passed through exactly as the caller
     * wrote it.
     */
    private String timeAsc;
    private String pageNo;
    private String pageSize;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeAsc(String timeAsc) {
        this.timeAsc = timeAsc;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
