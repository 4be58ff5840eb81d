package com.altemex.lib.msgcenter.listener;

import com.altemex.lib.msgcenter.bean.MusicInfo;

/**
 * Implementations get each music change together with the kind of update it was.
 */
public interface IMusicUpdate {

    /**
     * 音乐信息更新
     *
     * @param type      更新类型
     * @param musicInfo 更新后音乐的信息
     */
    void onMusicUpdate(String type, MusicInfo musicInfo);
}
