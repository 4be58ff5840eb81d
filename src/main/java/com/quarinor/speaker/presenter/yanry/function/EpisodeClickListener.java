/*
 * Click listener for one episode row. It keeps the AlbumEpisodePresenter and the row's episode,
 * and on click it hands them to onItemClick, which selects the episode only when the device is
 * ready.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.view.View;

import com.altemex.lib.audio.bean.AudioCurrentInfo;

/**
 * 集合item的点击事件封装。
 */
final class EpisodeClickListener implements View.OnClickListener {
    private final AlbumEpisodePresenter presenter;
    private final AudioCurrentInfo episode;

    private EpisodeClickListener(AlbumEpisodePresenter presenter, AudioCurrentInfo episode) {
        this.presenter = presenter;
        this.episode = episode;
    }

    public static View.OnClickListener create(AlbumEpisodePresenter presenter, AudioCurrentInfo episode) {
        return new EpisodeClickListener(presenter, episode);
    }

    @Override
    public void onClick(View v) {
        presenter.onItemClick(episode, v);
    }
}
