/*
 * Wraps the list of collected MusicList entries in one object; the single getter and setter return
 * and replace the list reference without copying it.
 */
package com.altemex.lib.msgcenter.bean;

import com.altemex.lib.music.bean.MusicList;

import java.util.List;

/**
 * 获取收藏列表接口
 */

public class CollectMusicInfo {

    private List<MusicList> collectMusic;

    public List<MusicList> getCollectMusic() {
        return collectMusic;
    }

    public void setCollectMusic(List<MusicList> collectMusic) {
        this.collectMusic = collectMusic;
    }

}
