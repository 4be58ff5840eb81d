package com.altemex.lib.music.bean;

/**
 * One song of a music list.
 */
public class MusicList {
    private String id;
    private String title;
    private String artist;
    private String album;
    private String imgUrl;
    private boolean isCollected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isIsCollected() {
        return isCollected;
    }
}
