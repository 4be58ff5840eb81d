/*
 * Bridges the app's music and radio (audio) screens to the UnisMusicAssistant SDK. Creating the
 * singleton registers listeners on MusicStateMgr and AudioStateMgr, and their keyed updates become
 * EventBus events that screens subscribe to. Request methods look up the current device udid from
 * AltemexManager and call the assistant, passing the caller's HttpResultCallback through. Playback
 * commands are built as MusicControlParam objects and sent through sendMusicControl, which stamps
 * the udid. Most command methods first call switchCommand with true for music or false for audio.
 */
package com.quarinor.speaker.player;

import android.text.TextUtils;

import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.event2.AudioInfoChangeEvent;
import com.quarinor.speaker.event2.MusicCollectEvent;
import com.quarinor.speaker.event2.MusicInfoChangeEvent;
import com.quarinor.speaker.event2.MusicModeEvent;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.LogUtil;
import com.altemex.lib.UnisMusicAssistant;
import com.altemex.lib.audio.AudioStateMgr;
import com.altemex.lib.audio.bean.AudioCollectList;
import com.altemex.lib.audio.bean.AudioCurrentList;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.audio.bean.AudioSecondList;
import com.altemex.lib.audio.bean.CategoryBean;
import com.altemex.lib.audio.callback.IAudioUpdate;
import com.altemex.lib.mgr.ISwitchListListener;
import com.altemex.lib.mgr.PlayListSwitchMgr;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.msgcenter.bean.MusicControlParam;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.msgcenter.listener.IMusicUpdate;
import com.altemex.lib.music.MusicStateMgr;
import com.altemex.lib.music.bean.CurrentMusicInfo;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.music.bean.SingerBean;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicManager {
    /**
     * Created once by getInstance; its constructor registers the state listeners, so updates are
     * routed only after the first getInstance call.
     */
    private static MusicManager instance;
    /**
     * Cached in the constructor, though several methods call UnisMusicAssistant.getInstance()
     * directly instead of using this field.
     */
    private UnisMusicAssistant assistant;
    /**
     * These two state managers are stored when their listeners are registered; no other method
     * here reads them.
     */
    private MusicStateMgr musicStateMgr;
    private AudioStateMgr audioStateMgr;

    private MusicManager() {
        assistant = UnisMusicAssistant.getInstance();
        // The listeners are registered while the singleton is being built, so update routing
        // starts with the first getInstance call.
        initMusicListener();
        initAudioListener();
    }

    public static MusicManager getInstance() {
        // The outer check avoids the lock once built; the inner check stops a second construction
        // when two threads race past the first check.
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    private void initMusicListener() {
        musicStateMgr = MusicStateMgr.getInstance();
        // Each music update is logged as JSON and then dispatched; s is the update key and
        // musicInfo is its payload.
        musicStateMgr.setMusicUpdateListener(new IMusicUpdate() {
            @Override
            public void onMusicUpdate(String s, MusicInfo musicInfo) {
                LogUtil.info("UniMusicManager", "onMusicUpdate s = " + s + "  musicInfo = " + JsonTool.toJson(musicInfo));
                dispatchMusicUpdate(s, musicInfo);
            }
        });
    }

    /**
     * 用于处理音频播放状态回调
     */
    private void initAudioListener() {
        audioStateMgr = AudioStateMgr.getInstance();
        // Same routing as the music listener, but AudioInfo payloads go to the audio-specific
        // events.
        audioStateMgr.setAudioUpdateListener(new IAudioUpdate() {
            @Override
            public void onAudioUpdate(String s, AudioInfo audioInfo) {
                LogUtil.info("UniMusicManager", "onAudioUpdate s = " + s + "  audioInfo = " + JsonTool.toJson(audioInfo));
                dispatchAudioUpdate(s, audioInfo);
            }
        });
    }

    private void postEvent(Object event) {
        // Posted to the default EventBus, so only subscribers registered at post time receive the
        // event.
        EventBus.getDefault().post(event);
    }


    /**
     * 分发处理回调过来的音乐信息
     *
     * @param key
     * @param detailedInfo
     */
    private void dispatchMusicUpdate(String key, MusicInfo detailedInfo) {
        // A null or empty key names no update type, so nothing is posted.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Volume changes and unknown keys are consumed without an event; only mode, collect-state
        // and play-state updates reach subscribers.
        switch (key) {
            case "changePlayMode":
                postEvent(new MusicModeEvent(detailedInfo));
                break;

            case "changeVolume":
                break;

            case "changeCollectState":
                postEvent(new MusicCollectEvent(detailedInfo));
                break;

            case "changePlayState":
                // A play-state update with an empty play state is dropped, so a
                // MusicInfoChangeEvent posted here always carries a non-empty play state.
                if (!TextUtils.isEmpty(detailedInfo.getPlayState())) {
                    postEvent(new MusicInfoChangeEvent(detailedInfo));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 分发处理回调过来的音频信息
     *
     * @param key      回调标志
     * @param audioInfo 音频播放相关信息
     */
    private void dispatchAudioUpdate(String key, AudioInfo audioInfo) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        //回调过来的音频信息
        switch (key) {
            case "changePlayMode":
                postEvent(new com.quarinor.speaker.event2.AudioModeEvent(audioInfo));
                break;

            case "changeCollectState":
                postEvent(new com.quarinor.speaker.event2.AudioCollectEvent(audioInfo));
                break;

            case "changePlayState":
                // As with music, only play-state updates with a non-empty state produce an
                // AudioInfoChangeEvent.
                if (!TextUtils.isEmpty(audioInfo.getPlayState())) {
                    postEvent(new AudioInfoChangeEvent(audioInfo));
                }
                break;

            default:
                break;
        }
    }


    private String getCurrentUdid() {
        // The udid comes from the device status AltemexManager holds. With no status the result is
        // null, and callers pass that null to the SDK without checking.
        DeviceStatus deviceStatus = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
        if (deviceStatus != null)
            return deviceStatus.getUdid();
        else
            return null;
    }


    /**
     * 获取歌曲信息
     *
     * @param callback
     */
    public void getMusicPlayInfo(final HttpResultCallback<MusicInfo> callback) {
        // Uses whichever device is current at call time, not at the time the manager was created.
        assistant.getMusicPlayInfo(getCurrentUdid(), callback);
    }

    /**
     * 获取当前播放列表
     *
     * @param callback
     */
    public void getCurrentMusicList(String direction, String lastMuciId, final HttpResultCallback<CurrentMusicInfo>
            callback) {
        // direction and lastMuciId pass through unchanged; this method adds only the current udid.
        assistant.getCurrentMusicList(getCurrentUdid(), direction, lastMuciId, callback);
    }

    /**
     * 获取收藏列表
     *
     * @param callback
     */
    public void getCollectMusicList(HttpResultCallback<List<MusicList>> callback) {
        assistant.getCollectMusicList(getCurrentUdid(), callback);
    }

    /**
     * 用于音乐播放的控制
     *
     * @param musicControl 控制命令
     */
    private void sendMusicControl(MusicControlParam musicControl, final HttpResultCallback<BsResponse> commListener) {
        // Every control command in this class goes out through here, so its udid is read at send
        // time and overwrites anything set before; "UniMusicManager" is passed as the first
        // argument.
        musicControl.setUdid(getCurrentUdid());
        assistant.sendMusicControlCommand("UniMusicManager", musicControl, commListener);
    }


    /**
     * 切换歌曲
     *
     * @param collect    当前歌曲是否收藏
     */
    public void switchItem(String itemId, boolean collect, boolean isMusic, final HttpResultCallback<BsResponse> commListener) {
        // Called before the command is built, with isMusic choosing between music and audio.
        UnisMusicAssistant.getInstance().switchCommand(isMusic);
        MusicControlParam musicControl = new MusicControlParam();
        musicControl.setControlCmd("switch");
        musicControl.setItemId(itemId);
        // This command targets the normal play list, not the collected list, and collect tells
        // whether the target item is a favourite.
        musicControl.setCollectedList(false);
        musicControl.setCollected(collect);
        sendMusicControl(musicControl, commListener);
    }


    /**
     * 将收藏音乐开始播放
     *
     * @param itemId
     * @param isMusic
     * @param commListener
     */
    public void playCollectedItem(String itemId, boolean isMusic, final HttpResultCallback<BsResponse> commListener) {
        // Sends a "toCollectionList" play command; it does not add the item to the collection.
        UnisMusicAssistant.getInstance().switchCommand(isMusic);
        MusicControlParam musicControl = new MusicControlParam();
        musicControl.setControlCmd("toCollectionList");
        musicControl.setItemId(itemId);
        // Both flags are true for this command, unlike switchItem, which sends false for the
        // collected list.
        musicControl.setCollectedList(true);
        musicControl.setCollected(true);
        sendMusicControl(musicControl, commListener);
    }

    /**
     * 控制播放
     *
     * @param command 控制命令
     */
    public void controlPlayback(String itemId, String command, boolean isMusic, final HttpResultCallback<BsResponse> commListener) {
        // Only the command and item id are set; the playback mode and the collected flags are left
        // unset.
        UnisMusicAssistant.getInstance().switchCommand(isMusic);
        MusicControlParam musicControl = new MusicControlParam();
        musicControl.setControlCmd(command);
        musicControl.setItemId(itemId);
        sendMusicControl(musicControl, commListener);
    }

    /**
     * 音乐播放模式修改
     *
     * @param playMode     播放模式
     * @param commListener
     */
    public void changePlayMode(String itemId, String playMode, final HttpResultCallback<BsResponse> commListener) {
        // Unlike the other control-command builders, this method does not call switchCommand
        // before sending.
        MusicControlParam musicControl = new MusicControlParam();
        musicControl.setPlayMode(playMode);
        musicControl.setControlCmd("changeMode");
        musicControl.setItemId(itemId);
        sendMusicControl(musicControl, commListener);
    }

    /**
     * 收藏歌曲
     *
     * @param musicId      歌曲id
     * @param commListener
     */
    public void addCollectMusic(String musicId, HttpResultCallback<BsResponse> commListener) {
        // Collecting a song goes straight to the assistant, not through a MusicControlParam
        // command.
        assistant.addCollectMusic(musicId, getCurrentUdid(), commListener);
    }

    /**
     * 取消单首歌曲收藏
     *
     * @param musicId      要取消的musicId
     * @param commListener
     */
    public void delOneCollectMusic(String musicId, HttpResultCallback<BsResponse> commListener) {
        assistant.delOneCollectMusic(musicId, getCurrentUdid(), commListener);
    }


    /**
     * 删除一个或多个收藏
     * @param ItemIds 歌曲ID，以逗号拼接后发送
     * @param commListener
     */
    public void delCollectMusics(String[] ItemIds, final HttpResultCallback<BsResponse> commListener) {
        // Example: {"a","b","c"} becomes "a,b,c" and {"a"} becomes "a"; only the last element gets
        // no trailing comma.
        String temp = "";
        // For a null or empty array nothing is sent and commListener is never called, so a caller
        // waiting on it gets no reply.
        if (ItemIds != null && ItemIds.length > 0) {
            for (int i = 0; i < ItemIds.length; i++) {
                if (i == ItemIds.length - 1) {
                    temp += ItemIds[i];
                } else {
                    temp += ItemIds[i] + ",";
                }
            }
            // The music flag is set only when there is something to delete.
            UnisMusicAssistant.getInstance().switchCommand(true);
            assistant.delCollectMusic(temp, getCurrentUdid(), commListener);
        }
    }

    /*****************************************************************
     * 电台
     *******************************************************************/

    /**
     * 播放选择的电台
     *
     * @param albumId      专辑id
     * @param itemId       电台itemId
     * @param pageNum      页码
     * @param pageSize     每页个数
     * @param collect      是否收藏
     * @param commListener
     */
    public void playRecommendAudio(String albumId, String itemId, String pageNum, String pageSize, boolean collect,
                                   final HttpResultCallback<BsResponse> commListener) {
        LogRouter.debugFormat("play recommend audio: %s.", itemId);
        // Always false here, because recommended items belong to the radio (audio) side.
        UnisMusicAssistant.getInstance().switchCommand(false);
        MusicControlParam musicControl = new MusicControlParam();
        musicControl.setControlCmd("toRecommendList");
        musicControl.setItemId(itemId);
        musicControl.setAlbumId(albumId);
        musicControl.setCollectedList(false);
        musicControl.setCollected(collect);
        // Page number and page size go into the command as strings, unparsed.
        musicControl.setPageNo(pageNum);
        musicControl.setPageSize(pageSize);
        sendMusicControl(musicControl, commListener);
    }

    /**
     * 获取音频播放信息
     *
     * @param commListener
     */
    public void getAudioStatus(final HttpResultCallback<AudioInfo> commListener) {
        assistant.getAudioStatus(getCurrentUdid(), commListener);
    }

    /**
     * 获取当前播放列表
     *
     * @param commonListener
     */
    public void getCurrentAudioList(String order, String lastMuciId, final HttpResultCallback<AudioCurrentList>
            commonListener) {
        assistant.getCurrentAudioList(getCurrentUdid(), order, lastMuciId, commonListener);
    }




    /**
     * 获取收藏列表
     *
     * @param commonListener
     */
    public void getCollectAudioList(HttpResultCallback<AudioCollectList> commonListener) {
        assistant.getCollectAudioList(getCurrentUdid(), commonListener);
    }

    /**
     * 收藏电台
     *
     * @param albumId      id
     * @param resultCallBack 结果回调
     */
    public void collectAudio(String albumId, final ResultListener resultCallBack) {
        // Collecting a radio album reuses controlPlayback with the "collect" command and the audio
        // flag. The HTTP result is translated into the ResultListener's success and error calls,
        // and the result code passes through unchanged.
        controlPlayback(albumId, "collect", false,
                new HttpResultCallback<BsResponse>() {
                    @Override
                    public void handleSuccess(int i, BsResponse bsResponse) {
                        resultCallBack.onSuccess(i, "collect audio success!");
                    }

                    @Override
                    public void showError(int i) {
                        resultCallBack.onError(i, "collect audio fail!");
                    }
                });
    }

    /**
     * 取消收藏电台
     *
     * @param albumId     音频albumId
     * @param resultCallBack 结果回调
     */
    public void cancelCollectAudio(String albumId, final ResultListener resultCallBack) {
        controlPlayback(albumId, "cancelCollect", false,
                new HttpResultCallback<BsResponse>() {
                    @Override
                    public void handleSuccess(int i, BsResponse bsResponse) {
                        // Success always reports code 200 here rather than the received code i,
                        // while errors still forward i.
                        resultCallBack.onSuccess(200, "collect audio success!");
                    }

                    @Override
                    public void showError(int i) {
                        resultCallBack.onError(i, "collect audio fail!");
                    }
                });
    }

    /**
     * 取消多个收藏
     * @param ItemIds      音频ID，以逗号拼接后发送
     * @param commListener 结果回调
     */
    public void cancelCollectAudios(String[] ItemIds, final HttpResultCallback<BsResponse> commListener) {
        LogUtil.debug("UniMusicManager", "cancelCollectAudio");
        String temp = "";
        // Same comma joining as delCollectMusics, e.g. {"7","9"} becomes "7,9"; a null or empty
        // array sends nothing and never calls commListener.
        if (ItemIds != null && ItemIds.length > 0) {
            for (int i = 0; i < ItemIds.length; i++) {
                if (i == ItemIds.length - 1) {
                    temp += ItemIds[i];
                } else {
                    temp += ItemIds[i] + ",";
                }
            }
            UnisMusicAssistant.getInstance().switchCommand(false);
            MusicControlParam musicControl = new MusicControlParam();
            musicControl.setItemId(temp);
            // Both flags are true because the items come from the collected list; unlike
            // delCollectMusics, this goes out as a "cancelCollect" control command with the audio
            // flag.
            musicControl.setCollected(true);
            musicControl.setCollectedList(true);
            musicControl.setControlCmd("cancelCollect");
            sendMusicControl(musicControl, commListener);
        }
    }


    /**
     * 获取一级分类列表
     *
     * @param commListener
     */
    public void getAudioCategories(HttpResultCallback<CategoryBean> commListener) {
        LogRouter.debugFormat("get category.");
        // Top-level categories take no udid, so the request does not depend on a current device.
        assistant.getAudioFirstList(commListener);
    }

    /**
     * 获取二级分类列表
     *
     * @param firstCategoryId   firstCategoryId
     * @param pageNo            页码
     * @param pageSize          每页个数
     * @param commListener
     */
    public void getHotCategoryList(String firstCategoryId, String sort, String pageNo, String pageSize,
                                   HttpResultCallback<AudioSecondList> commListener) {
        LogRouter.debugFormat("get hot category(categoryId: %s, pageNo: %s, pageSize: %s).",
                firstCategoryId, pageNo, pageSize);
        assistant.getAudioSecondList(firstCategoryId, sort, pageSize, pageNo, commListener);
    }


    /**
     * 获取三级分类列表
     *
     * @param isOder            排序方式(true:time_desc降序, false:time_asc升序)
     * @param commListener
     */
    public void getAudioThirdList(String secondCategoryId, boolean isOder, String pageTotal, String
            pageNo, HttpResultCallback<AudioCurrentList> commListener) {
        String order;
        // Example: isOder true sends "time_desc" (newest first), and false sends "time_asc".
        if (isOder) {
            order = "time_desc";
        } else {
            order = "time_asc";
        }

        LogRouter.debugFormat("get third list: albumId=%s, order=%s.", secondCategoryId, order);
        assistant.getAudioThirdList(secondCategoryId, order, pageTotal, pageNo, commListener);
    }

    /*****************************************************************
     * 新热门音乐
     * **************************************************************/

    /**
     * 获取热门歌单
     *
     * @param pageNum
     * @param commListener
     */
    public void getHotMusicList(String pageNum, HttpResultCallback<List<MusicList>> commListener) {
        // Only the page number varies; the other arguments are fixed constants sent on every call.
        UnisMusicAssistant.getInstance().getHotMusicList("17", "6", pageNum, "YOUR_ALTEMEX_APP_KEY", commListener);
    }

    /**
     * 获取热门歌手
     *
     * @param commListener
     */
    public void getHotSingerList(HttpResultCallback<List<SingerBean.SingerInfo>> commListener) {
        // No udid is sent, unlike playSingerMusic.
        UnisMusicAssistant.getInstance().getHotSingerList("6", "YOUR_ALTEMEX_APP_KEY", commListener);
    }

    /**
     * 新热门音乐，播放热门歌单
     *
     * @param itemIdList 歌单id
     * @param commListener
     */
    public void playHotMusicList(String itemIdList, final HttpResultCallback<BsResponse> commListener) {
        // The music flag is set first, and the playlist id goes in the command's item id field.
        UnisMusicAssistant.getInstance().switchCommand(true);
        MusicControlParam musicControl = new MusicControlParam();
        musicControl.setControlCmd("toHotMusicList");
        musicControl.setItemId(itemIdList);
        sendMusicControl(musicControl, commListener);
    }

    /**
     * 新热门音乐，播放歌手下全部歌曲
     *
     * @param singerId     歌手编号
     * @param pageNum
     * @param commListener
     */
    public void playSingerMusic(String singerId, String pageNum, final HttpResultCallback<BsResponse> commListener) {
        // Unlike the other play methods, this one calls the assistant directly instead of building
        // a MusicControlParam, and it does not call switchCommand.
        UnisMusicAssistant.getInstance().playSingerMusic(singerId, "6", pageNum, "YOUR_ALTEMEX_APP_KEY", getCurrentUdid(), commListener);
    }

    /*****************************************************************
     * 其它
     *******************************************************************/

    /**
     * 注册切换歌曲的监听
     *
     * @param listListener
     */
    public void setSwitchListListener(ISwitchListListener listListener) {
        // The listener is held by PlayListSwitchMgr, not by this class; pair each registration
        // with removeSwitchListListener.
        PlayListSwitchMgr.getInstance().setSwitchListListener(listListener);
    }

    /**
     * 移除切换歌曲监听
     * @param listener
     */
    public void removeSwitchListListener(ISwitchListListener listener){
        PlayListSwitchMgr.getInstance().removeSwitchListListener(listener);
    }
}
