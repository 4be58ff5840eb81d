/*
 * Empty default callbacks for music and audio playback. They cover control results (play, pause,
 * next, previous), collect and uncollect, play mode, current and favorite lists, and current item
 * info and status. Most failures are calls without arguments, while info and status errors carry
 * an int code.
 */
package com.quarinor.speaker.presenter.view;

import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.List;

public class PlayView {

	/**
	 * PlayStatePresenter overrides only this method, treating action 1 as music and 2 as audio.
	 */
	public void showPlayStatus(int action){}
	
	public void onPlayStarted(String itemId){}
	
	public void onCurrentMusicListError(){}
	
	public void onCollected(){}
	
	public void onHide(){}
	
	public void onAudioInfoError(int code){}
	
	public void showMusicList(List<MusicList> list){}
	
	public void showAudioList(List<AudioCurrentInfo> list){}
	
	public void onPlaying(){}

	public void onFavoriteMusicListError() {}
	
	public void onPlayError(){}
	
	public void onNext(){}
	
	public void onNextError(){}
	
	public void onPrevious(){}

	public void onFavoriteAudioListError() {}

	public void onFinish() {}
	
	public void onPreviousError(){}
	
	public void onPaused(){}
	
	public void onPauseError() {}

	public void onCollectError() {}

	public void onCurrentAudioListError() {}
	
	public void onUncollected() {}

	public void onReady() {}

	public void onCancel() {}

	public void onPlayModeChanged(String playMode) {}

	public void showMusicInfo(MusicInfo music) {}

	public void showAudioInfo(AudioInfo audio) {}

	public void onMusicInfoError(int code) {}

	public void onDeleteMusicFavoritesError() {}

	public void onStatusError(int code) {}

	public void showFavoriteMusicList(List<MusicList> list) {}

	public void onUncollectError() {}

	public void onPlayModeError() {}

	public void showFavoriteAudioList(List<AudioCurrentInfo> list) {}

	public void onAudioFavoritesDeleted() {}

	public void onDeleteAudioFavoritesError() {}
}
