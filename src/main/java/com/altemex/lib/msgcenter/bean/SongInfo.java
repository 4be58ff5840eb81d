/*
 * Holds one song of the music status: its id, title, artist, image and collected flag.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * One song as the music status carries it.
 */
public class SongInfo {
    private String id;
    private String title;
    private String artist;
    private String hdImgUrl;
    private boolean collected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getHdImgUrl() {
        return hdImgUrl;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * The only setter, so a holder can flip the collected flag in place after a collect or
     * uncollect without a new status.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
