/*
 * Holds one page of albums from an audio category: the page count the answer reports and the
 * albums of that page, each with an id, a title, an intro and two cover sizes.
 */
package com.altemex.lib.audio.bean;

import java.util.List;

/**
 * Albums of an audio category, a page at a time.
 */
public class AudioSecondList {
    /**
     * An int here, while the music lists in CurrentMusicInfo carry their page count as a String.
     */
    private int pageCount;
    private List<ResultBean> result;

    public int getPageCount() {
        return pageCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One album. The underscored field names are the keys the album is read from, so renaming a
     * field would leave it null.
     */
    public static class ResultBean {
        private String id;
        private String album_title;
        private String album_intro;
        private String cover_url_middle;
        private String cover_url_large;

        public String getId() {
            return id;
        }

        public String getAlbum_title() {
            return album_title;
        }

        public String getAlbum_intro() {
            return album_intro;
        }

        public String getCover_url_middle() {
            return cover_url_middle;
        }

        public String getCover_url_large() {
            return cover_url_large;
        }
    }
}
