/*
 * Getters-only wrapper of one address string, null if the answer has none.
 */
package com.quarinor.speaker.bean;

/**
 * Answer of the portrait upload: the address the stored picture is served from.
 */
public class UploadBaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
