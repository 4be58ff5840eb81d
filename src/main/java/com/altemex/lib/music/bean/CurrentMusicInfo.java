/*
 * Holds a page of music lists: result for the history, musicList for the hot and singer lists.
 */
package com.altemex.lib.music.bean;

import java.util.List;

/**
 * Music lists: result for the play history, musicList for hot and singer lists.
 */
public class CurrentMusicInfo {
    /**
     * Text, unlike the int page count of AudioSecondList.
     */
    private String pageCount;
    private List<MusicList> result;
    private List<MusicList> musicList;

    public List<MusicList> getResult() {
        return result;
    }

    public List<MusicList> getMusicList() {
        return musicList;
    }
}
