/*
 * Read-only banner record with string fields and getters only; any field the answer leaves out
 * stays null.
 */
package com.quarinor.speaker.bean;

/**
 * One home-screen banner from the home cloud (speaker_echo_banner/pictures): the picture shown in
 * the banner and what a tap opens, a web page (web_url) or a full picture (detail_pic_url).
 */
public class BannerBean {
    private String id;
    private String title;
    private String pic_url;
    private String detail_pic_url;
    /**
     * The getters do not choose between web_url and detail_pic_url; the caller decides which one a
     * tap uses.
     */
    private String web_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getDetail_pic_url() {
        return detail_pic_url;
    }

    public String getWeb_url() {
        return web_url;
    }
}
