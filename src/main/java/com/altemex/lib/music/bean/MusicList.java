/*
 * Holds one song of a music list: id, title, artist, album, image and collected flag. Every field
 * can be read and written.
 */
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

    /**
     * Lets a holder replace the image address in place, for example with one of another size.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The getter isIsCollected and the setter setIsCollected form the property pair for the field
     * isCollected; renaming either one breaks that pair.
     */
    public boolean isIsCollected() {
        return isCollected;
    }

    // Setters let fastjson rebuild a list the favourite screens pass along as JSON.
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
