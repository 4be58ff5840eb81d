/*
 * Forwards music and radio requests to the MusicManager and SelfDefineManager singletons, passing
 * each caller's HttpResultCallback through untouched. controlPlayback has the only logic of its
 * own, mapping an integer control code to a command string. Other methods at most fix arguments
 * such as list page and size before delegating. Where an isMusic flag appears, it chooses between
 * songs and radio items.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.player.SelfDefineManager;
import com.altemex.lib.audio.bean.AudioCollectList;
import com.altemex.lib.audio.bean.AudioCurrentList;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.music.bean.CurrentMusicInfo;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.List;

public class MusicModel {

    /**
     * 设备状态
     */
    public void checkDeviceState(HttpResultCallback<BsResponse> subscriber) {
        SelfDefineManager.getInstance().checkDeviceState(subscriber);
    }

    /**
     * 当前音乐播放信息
     */
    public void getMusicInfo(HttpResultCallback<MusicInfo> subscriber) {
        MusicManager.getInstance().getMusicPlayInfo(subscriber);
    }

    /**
     * 当前电台播放信息
     */
    public void getAudioInfo(HttpResultCallback<AudioInfo> subscriber) {
        MusicManager.getInstance().getAudioStatus(subscriber);
    }

    /**
     * 播放控制(播放、暂停、上一曲、下一曲和收藏)
     */
    public void controlPlayback(String uuid, int controlType, boolean isMusic, HttpResultCallback<BsResponse> subscriber) {
        // Starts as "play", so a controlType outside 0 to 5 matches no case and sends play. For
        // example, 7 sends play and 3 sends next.
        String command = "play";
        switch (controlType) {
            // 0 pause, 1 play, 2 prev, 3 next, 4 collect, 5 cancelCollect.
            case 0:
                command = "pause";
                break;
            case 1:
                command = "play";
                break;
            case 2:
                command = "prev";
                break;
            case 3:
                command = "next";
                break;
            case 4:
                command = "collect";
                break;
            case 5:
                command = "cancelCollect";
                break;
        }
        MusicManager.getInstance().controlPlayback(uuid, command, isMusic, subscriber);
    }

    /**
     * Separate from controlPlayback's collect command: this adds one uuid through addCollectMusic.
     */
    public void collectMusic(String uuid, HttpResultCallback<BsResponse> subscriber) {
        MusicManager.getInstance().addCollectMusic(uuid, subscriber);
    }

    public void uncollectMusic(String uuid, HttpResultCallback<BsResponse> subscriber) {
        MusicManager.getInstance().delOneCollectMusic(uuid, subscriber);
    }

    /**
     * Removes songs in a batch by uuid array. Radio items go through deleteCollectedAudios
     * instead.
     */
    public void deleteCollectedMusics(String[] uuids, HttpResultCallback<BsResponse> subscriber) {
        MusicManager.getInstance().delCollectMusics(uuids, subscriber);
    }

    /**
     * Radio counterpart of deleteCollectedMusics, delegating to cancelCollectAudios.
     */
    public void deleteCollectedAudios(String[] uuids, HttpResultCallback<BsResponse> subscriber) {
        MusicManager.getInstance().cancelCollectAudios(uuids, subscriber);
    }

    /**
     * 设置播放模式
     */
    public void changePlayMode(String uuid, String playMode, HttpResultCallback<BsResponse> subscriber) {
        // playMode is passed on as a string unchanged; this class does not check it.
        MusicManager.getInstance().changePlayMode(uuid, playMode, subscriber);
    }

    /**
     * 当前播放的歌曲列表
     */
    public void getCurrentMusic(HttpResultCallback<CurrentMusicInfo> subscriber) {
        // Asks for page "1" with size "1000", so one call covers at most 1000 songs.
        MusicManager.getInstance().getCurrentMusicList("1", "1000", subscriber);
    }

    /**
     * 当前电台播放列表
     */
    public void getCurrentAudioList(HttpResultCallback<AudioCurrentList> subscriber) {
        // Uses the same fixed page "1" and size "1000" as getCurrentMusic, capping one call at
        // 1000 radio items.
        MusicManager.getInstance().getCurrentAudioList("1", "1000", subscriber);
    }

    /**
     * 收藏歌单列表
     */
    public void getMusicLists(HttpResultCallback<List<MusicList>> subscriber) {
        MusicManager.getInstance().getCollectMusicList(subscriber);
    }

    /**
     * 收藏电台列表
     */
    public void getAudioCollects(HttpResultCallback<AudioCollectList> subscriber) {
        MusicManager.getInstance().getCollectAudioList(subscriber);
    }

    /**
     * Switches the speaker to itemId inside its current list.
     */
    public void switchToItem(String itemId, boolean collected, boolean isMusic, HttpResultCallback<BsResponse> subscriber) {
        // itemId, collected and isMusic go to switchItem unchecked.
        MusicManager.getInstance().switchItem(itemId, collected, isMusic, subscriber);
    }

    /**
     * Plays uuid from the collected (favourite) list.
     */
    public void playFromCollection(String uuid, boolean isMusic, HttpResultCallback<BsResponse> subscriber) {
        // isMusic decides whether uuid is played from the collected songs or the collected radio items.
        MusicManager.getInstance().playCollectedItem(uuid, isMusic, subscriber);
    }
}
