/*
 * Holds the id, rank type, source, imit and appkey of the hot lists. All are text and stay null
 * until set.
 */
package com.altemex.lib.music.bean;

/**
 * Parameter of the hot music and hot singer requests.
 */
public class MusicHotParam {
    private String id;
    private String rankType;
    private String source;
    private String imit;
    private String appkey;

    public void setId(String id) {
        this.id = id;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setImit(String imit) {
        this.imit = imit;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
