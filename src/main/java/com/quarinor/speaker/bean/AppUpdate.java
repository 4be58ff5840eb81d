/*
 * Read-only answer with getters only. ret is a primitive int, so it is 0, not null, whenever it
 * was never set.
 */
package com.quarinor.speaker.bean;

/**
 * Answer of the cloud's app check (v1/app/checkupdate): ret 0 means a newer app is there, with its
 * version code and name, release notes and download address.
 */
public class AppUpdate {
    private int ret;
    /**
     * vercode is text, so comparing it with the app's own version number needs parsing first.
     */
    private String vercode;
    private String vername;
    private String content;
    private String url;

    public int getRet() {
        return ret;
    }

    public String getVercode() {
        return vercode;
    }

    public String getVername() {
        return vername;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
