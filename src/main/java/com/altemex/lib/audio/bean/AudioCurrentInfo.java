/*
 * Plain data holder for one audio item. It keeps an id, tags, two cover images, duration, title,
 * play count and update time. It also keeps four stream URLs of different formats and qualities,
 * plus two flags that mark whether the item is playing and whether it is collected. Every field is
 * read and written through a matching getter and setter, and toString prints all of them for
 * logging.
 */
package com.altemex.lib.audio.bean;

public class AudioCurrentInfo {
    private String id;
    private String tags;
    private String cover;
    /**
     * Duration is kept as text. toString prints it without the quotes the other strings get, for
     * example duration=215.
     */
    private String duration;
    private String title;
    private String cover_large;
    /**
     * Stored as a double, so toString shows a count of 1200 as play_count=1200.0.
     */
    private double play_count;
    private String update_time;
    private String url_m4a_high;
    private String urlm4a;
    private String url_high;
    private String url;
    /**
     * Both boolean flags stay false until a setter changes them.
     */
    private boolean playing;
    private boolean isCollected;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getPlay_count() {
        return play_count;
    }

    public void setPlay_count(double play_count) {
        this.play_count = play_count;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * The getter keeps the field's "is" prefix but the setter drops it, so the pair is isCollected
     * and setCollected.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_large() {
        return cover_large;
    }

    public void setCover_large(String cover_large) {
        this.cover_large = cover_large;
    }


    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUrl_m4a_high() {
        return url_m4a_high;
    }

    public void setUrl_m4a_high(String url_m4a_high) {
        this.url_m4a_high = url_m4a_high;
    }

    public String getUrlm4a() {
        return urlm4a;
    }

    public void setUrlm4a(String urlm4a) {
        this.urlm4a = urlm4a;
    }

    public String getUrl_high() {
        return url_high;
    }

    public void setUrl_high(String url_high) {
        this.url_high = url_high;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, inside quotes for the quoted fields, for example
        // title='null'.
        return "AudioCurrentInfo{" +
                "id='" + id + '\'' +
                ", tags='" + tags + '\'' +
                ", cover='" + cover + '\'' +
                ", duration=" + duration +
                ", title='" + title + '\'' +
                ", cover_large='" + cover_large + '\'' +
                ", play_count=" + play_count +
                ", update_time='" + update_time + '\'' +
                ", url_m4a_high='" + url_m4a_high + '\'' +
                ", urlm4a='" + urlm4a + '\'' +
                ", url_high='" + url_high + '\'' +
                ", url='" + url + '\'' +
                ", playing=" + playing +
                ", isCollected=" + isCollected +
                '}';
    }
}
