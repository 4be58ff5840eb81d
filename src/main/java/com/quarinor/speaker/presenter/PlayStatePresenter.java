/*
 * Keeps one sticky AudioOrMusicEvent on the default EventBus as the cached now-playing state for
 * music or audio, and keeps it current from EventBus messages and MQTT connection callbacks.
 * Info-change events replace the cached event. Pause, collect and mode events edit it in place.
 * Exit, device switches and LogoutEvent clear it. findMusicInfo and findAudioInfo check that an
 * incoming item id matches the cached item before anything is edited. register subscribes the
 * shared instance to EventBus and to AltemexManager's MQTT listeners, and must run before any
 * handler fires; unregister undoes both.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.event.LogoutEvent;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event2.AudioCollectEvent;
import com.quarinor.speaker.event2.AudioInfoChangeEvent;
import com.quarinor.speaker.event2.AudioModeEvent;
import com.quarinor.speaker.event2.AudioOrMusicEvent;
import com.quarinor.speaker.event2.DeviceChangeEvent;
import com.quarinor.speaker.event2.FlagEvent;
import com.quarinor.speaker.event2.MusicCollectEvent;
import com.quarinor.speaker.event2.MusicInfoChangeEvent;
import com.quarinor.speaker.event2.MusicModeEvent;
import com.quarinor.speaker.presenter.view.PlayView;

import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.listener.IMqttStateListener;
import com.altemex.lib.msgcenter.bean.MusicInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayStatePresenter implements IMqttStateListener {

	/**
	 * Eagerly created single instance that owns the EventBus subscription and MQTT listening; the
	 * sticky-event helpers are static and need no instance.
	 */
	private static PlayStatePresenter instance= new PlayStatePresenter();
	
	public static PlayStatePresenter getInstance(){
		return instance;
	}
	
	public void register(){
		// The isRegistered guard lets register be called more than once, since EventBus throws if
		// the same subscriber registers twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		AltemexManager.getInstance().addMqttListener(this);
	}
	
	public void unregister(){
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		AltemexManager.getInstance().removeMqttListener(this);
	}
	
	public static void removeStickyPlayEvent(){
		EventBus.getDefault().removeStickyEvent(AudioOrMusicEvent.class);
	}

	/**
	 * 更新播放事件
	 * @param event
	 */
	public static void postPlayEvent(AudioOrMusicEvent event){
		// Clears the cached event, then posts the new one sticky, so a subscriber registering
		// later receives only this latest state.
		removeStickyPlayEvent();
		EventBus.getDefault().postSticky(event);
	}

	/**
	 * Edits the cached event's current song in place and posts nothing, so subscribers see the new
	 * collected flag only when they next read the sticky event or it is posted again.
	 */
	public static void setStickyItemCollected(String id, boolean isCollected) {
		// 设置收藏标识
		AudioOrMusicEvent event = EventBus.getDefault().getStickyEvent(AudioOrMusicEvent.class);
		// The music lookup runs first; the audio lookup runs only when it returns null, which
		// happens for an audio item, a different id or no cached event.
		MusicInfo musicInfo = findMusicInfo(id, event);
		if (musicInfo != null) {
			musicInfo.getCurrentSongInfo().setCollected(isCollected);
		} else {
			AudioInfo audioInfo = findAudioInfo(id, event);
			if (audioInfo != null) {
				audioInfo.getCurrentSongInfo().setCollected(isCollected);
			}
		}
	}

    /**
     *  设置播放模式
     * @param id
     * @param playMode
     */
	public static void setPlayMode(String id, String playMode) {
		// 设置播放模式标识
		AudioOrMusicEvent event = EventBus.getDefault().getStickyEvent(AudioOrMusicEvent.class);
		// Same in-place edit as setStickyItemCollected, changing playMode on whichever cached info
		// matches id; nothing is reposted.
		MusicInfo musicInfo = findMusicInfo(id, event);
		if (musicInfo != null) {
			musicInfo.setPlayMode(playMode);
		} else {
			AudioInfo audioInfo = findAudioInfo(id, event);
			if (audioInfo != null) {
				audioInfo.setPlayMode(playMode);
			}
		}
	}
	
	/**
	 * Marks the matching cached music as paused and reposts the same event object sticky so
	 * subscribers are notified; an id that does not match the cached music changes nothing.
	 */
	private void pauseMusic(String id){
		AudioOrMusicEvent event = EventBus.getDefault().getStickyEvent(AudioOrMusicEvent.class);
		MusicInfo musicInfo = findMusicInfo(id, event);
		if (musicInfo != null) {
			musicInfo.setPlayState("pause");
			removeStickyPlayEvent();
			EventBus.getDefault().postSticky(event);
		}
	}
	
	/**
	 * Audio counterpart of pauseMusic.
	 */
	private void pauseAudio(String id){
		AudioOrMusicEvent event = EventBus.getDefault().getStickyEvent(AudioOrMusicEvent.class);
		AudioInfo audioInfo = findAudioInfo(id, event);
		if (audioInfo != null) {
			audioInfo.setPlayState("pause");
			removeStickyPlayEvent();
			EventBus.getDefault().postSticky(event);
		}
	}

	/**
	 * Returns the cached MusicInfo only when the event is music and its current song id equals id.
	 * For example, a cached song id "42" matches id "42" but not "43". A null event, id, music
	 * info or current song throws NullPointerException, which is caught and treated as no match.
	 */
	private static MusicInfo findMusicInfo(String id, AudioOrMusicEvent event){
		MusicInfo musicInfo=null;
		try {
			if(event.isMusic()&&id.equals(event.getMusicInfo().getCurrentSongInfo().getId())){
				musicInfo=event.getMusicInfo();
			}
		}catch (NullPointerException e){
		}
		return musicInfo;
	}

	/**
	 * Mirror of findMusicInfo that matches only non-music events, with the same null handling.
	 */
	private static AudioInfo findAudioInfo(String id, AudioOrMusicEvent event){
		AudioInfo audioInfo=null;
		try {
			if(!event.isMusic()&&id.equals(event.getAudioInfo().getCurrentSongInfo().getId())){
				audioInfo=event.getAudioInfo();
			}
		}catch (NullPointerException e){
		}
		return audioInfo;
	}

    /**
     * 音乐信息变化
     * @param event
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicInfoChangeEvent(MusicInfoChangeEvent event) {
		MusicInfo musicInfo = event.getMusicInfo();
		if (musicInfo != null) {
			// An exit command drops the cached state and posts a non-sticky FlagEvent(true)
			// instead of a play event.
			if (musicInfo.getControlCmd() != null && musicInfo.getControlCmd().equals("exit")) {
				removeStickyPlayEvent();
				EventBus.getDefault().post(new FlagEvent(true));
				return;
			}
			// 只有暂停指令时，更新缓存的播放状态
			if (musicInfo.getCurrentSongInfo() == null && musicInfo.getControlCmd() != null) {
				if (musicInfo.getControlCmd().equals("pause")) {
					pauseMusic(musicInfo.getItemId());
					return;
				}
			}
		}
		// Every other case, including a null MusicInfo, replaces the cached event with a new
		// AudioOrMusicEvent wrapping it.
		postPlayEvent(new AudioOrMusicEvent(event.getMusicInfo()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioInfoChangeEvent(AudioInfoChangeEvent event) {
		// Same three-way handling as onMusicInfoChangeEvent, for audio: exit clears the cache, a
		// bare pause edits it, anything else replaces it.
		AudioInfo audioInfo = event.getAudioInfo();
		if (audioInfo != null) {
			if (audioInfo.getControlCmd() != null && audioInfo.getControlCmd().equals("exit")) {
				removeStickyPlayEvent();
				EventBus.getDefault().post(new FlagEvent(true));
				return;
			}
			// 只有暂停指令时，更新缓存的播放状态
			if (audioInfo.getCurrentSongInfo() == null && audioInfo.getControlCmd() != null) {
				if (audioInfo.getControlCmd().equals("pause")) {
					pauseAudio(audioInfo.getItemId());
					return;
				}
			}
		}
		postPlayEvent(new AudioOrMusicEvent(event.getAudioInfo()));
	}

    /**
     * 音乐收藏
     * @param musicCollectEvent
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicCollectEvent(MusicCollectEvent musicCollectEvent) {
		// These handlers run on the main thread (ThreadMode.MAIN) and only edit the cached event;
		// an item id that does not match it is ignored.
		MusicInfo musicInfo = musicCollectEvent.getMusicInfo();
		if (musicInfo != null) {
			setStickyItemCollected(musicInfo.getItemId(), musicInfo.isCollected());
		}
	}

    /**
     * 电台收藏
     * @param audioCollectEvent
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioCollectEvent(AudioCollectEvent audioCollectEvent) {
		AudioInfo audioInfo = audioCollectEvent.getAudioInfo();
		if (audioInfo != null) {
			setStickyItemCollected(audioInfo.getItemId(), audioInfo.isIsCollected());
		}
	}

    /**
     * 音乐播放顺序改变
     * @param musicModeEvent
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMusicModeEvent(MusicModeEvent musicModeEvent) {
		MusicInfo musicInfo = musicModeEvent.getMusicInfo();
		if (musicInfo != null) {
			setPlayMode(musicInfo.getItemId(), musicInfo.getPlayMode());
		}
	}

    /**
     * 电台播放顺序
     * @param audioModeEvent
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioModeEvent(AudioModeEvent audioModeEvent) {
		AudioInfo audioInfo = audioModeEvent.getAudioInfo();
		if (audioInfo != null) {
			setPlayMode(audioInfo.getItemId(), audioInfo.getPlayMode());
		}
	}

    /**
     * 同步切换后设备状态
     * @param change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(DeviceChangeEvent change) {
        // Clears the cached play state when the selected device changes. With lastDeviceId "A", a
        // new udid "B" or a null udid clears it, while "A" again keeps it. The first event, when
        // lastDeviceId is still null, never clears anything, and the new udid is stored in every
        // case.
        String udid = extractUdid(change.getUniDeviceStatus());

        if (lastDeviceId != null) {
            if (udid == null || !lastDeviceId.equals(udid)) {
                removeStickyPlayEvent();
            }
        }
        lastDeviceId = udid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceed(LogoutEvent logoutEvent){
        // Any LogoutEvent clears the cached play state, whatever it contains.
        removeStickyPlayEvent();
    }

    /**
     * @return ID
     */
    private String extractUdid(UniDeviceStatus currentDevice) {
        // Null when there is no device or no device status.
        return currentDevice != null && currentDevice.getDeviceStatus() != null
                ? currentDevice.getDeviceStatus().getUdid() : null;
    }

    /**
     * udid from the previous DeviceChangeEvent; null before the first one or after switching to a
     * device without status.
     */
    private String lastDeviceId;

    @Override
    public void onMqttDisConnected() {

    }

    @Override
	public void onMqttConnect() {
		// The MusicPresenter is created on the first connect, with null as its second argument,
		// and reused on every later reconnect.
		if(playPresenter==null)
			playPresenter=new MusicPresenter(new PlayView(){
				@Override
				public void showPlayStatus(int type) {
					// Status type 1 reloads music and 2 reloads audio, both with false; any other
					// type is ignored.
					switch (type){
						case 1:
							playPresenter.loadMusic(false);
							break;
						case 2:
							playPresenter.loadAudio(false);
							break;
						default:
							break;
					}
				}
				
			},null);
		// Runs on every connect, so each reconnect requests the current status again.
		playPresenter.loadStatus(false);
	}
	
	@Override
	public void onMqttConnectFailed() {
	}
	
	/**
	 * Lazily created in onMqttConnect; null until the first connection.
	 */
	private MusicPresenter playPresenter;
}
