/*
 * Holds the udid and the single song id of a collection add.
 */
package com.altemex.lib.music.bean;

/**
 * Parameter of the collection add.
 */
public class MusicCollectParam {
    private String udid;
    private String id;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setId(String id) {
        this.id = id;
    }
}
