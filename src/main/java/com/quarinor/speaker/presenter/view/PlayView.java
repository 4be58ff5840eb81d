package com.quarinor.speaker.presenter.view;

import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.List;

public class PlayView {

	public void showPlayStatus(int action){}
	
	public void showArtist(String artist){}
	
	public void onBuffering(){}
	
	public void onLoading(){}
	
	public void onHide(){}
	
	public void showBufferProgress(int progress){}
	
	public void showMusicList(List<MusicList> list){}
	
	public void showAudioList(List<AudioCurrentInfo> list){}
	
	public void onPlay(){}

	public void onResume() {}
	
	public void onPause(){}
	
	public void onNext(){}
	
	public void onPrevious(){}
	
	public void onStop(){}

	public void onError() {}

	public void onFinish() {}
	
	public void onCollect(){}
	
	public void onUncollect(){}
	
	public void onRepeat() {}

	public void onShuffle() {}

	public void onStart() {}
	
	public void onComplete() {}

	public void onReady() {}

	public void onCancel() {}

	public void showTitle(String name) {}

	public void showMusicInfo(MusicInfo music) {}

	public void showAudioInfo(AudioInfo audio) {}

	public void showProgress(int progress) {}

	public void onSeek() {}

	public void showVolume(int level) {}

	public void appendMusicList(List<MusicList> list) {}

	public void onEmpty() {}

	public void onRetry() {}

	public void appendAudioList(List<AudioCurrentInfo> list) {}

	public void onItemsRemoved() {}

	public void onRemoveItemsError() {}
}
