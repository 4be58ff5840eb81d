/*
 * Holds the udid, page number and page size of the history requests. All are text.
 */
package com.altemex.lib.music.bean;

/**
 * Parameter of the history list requests.
 */
public class MusicListParam {
    private String udid;
    private String pageNo;
    private String pageSize;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
