/*
 * Holds the udid and the ids for a collection delete; ids "a" and "b" are sent as "a,b".
 */
package com.altemex.lib.music.bean;

/**
 * Parameter of the collection delete: ids joined by commas.
 */
public class DelMusicParam {
    private String udid;
    private String ids;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
