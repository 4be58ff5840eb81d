/*
 * A developer screen that drives music playback and favorites through the MusicManager singleton
 * and shows results as toasts, log lines and text in mInfoTv. The shared state is
 * currentMusicInfo. A successful play-info query fills it, and so does either EventBus event
 * received between onStart and onStop. The prev, play, next, favorite, unfavorite and play-mode
 * buttons use its item id, and without one they only toast or log. Each request answers through an
 * HttpResultCallback, either handleSuccess with a state code and payload or showError with a code;
 * most handlers here only log that code.
 */
package com.quarinor.speaker.activity.dev;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.event2.MusicInfoChangeEvent;
import com.quarinor.speaker.event2.MusicModeEvent;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.UnisMusicAssistant;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.msgcenter.bean.SongInfo;
import com.altemex.lib.music.bean.CurrentMusicInfo;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.net.code.ResultCode;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPlayerTestActivity extends BaseActivity {

    private final String TAG = "sdk_test";

    @BindView(R.id.bt_get_play_music_info)
    Button mGetPlayInfo;
    @BindView(R.id.btn_preve)
    Button mPre;
    @BindView(R.id.btn_play)
    Button mPlay;
    @BindView(R.id.btn_next)
    Button mNext;
    @BindView(R.id.btn_collect)
    Button mCollect;
    @BindView(R.id.btn_collect_cancle)
    Button mCancleCoolect;
    @BindView(R.id.btn_getcollect)
    Button mCoolectList;
    @BindView(R.id.bt_change_paly_mode)
    Button mChangePlayMode;
    @BindView(R.id.et_music_iscollect)
    EditText mMusicIsCollect;
    @BindView(R.id.et_music_id)
    EditText mMusicIdEt;//通过Id播放歌曲

    @BindView(R.id.tv_show_info)
    TextView mInfoTv;
    /**
     * Last known playback state, null until an event or a successful play-info query supplies one;
     * its item id is the key sent with playback control, favorite, unfavorite and play-mode
     * requests.
     */
    private MusicInfo currentMusicInfo;
    private String playMode = "singleLoop";
    /**
     * Cursor into the cycle kept by nextPlayMode; starting at 1 makes the first mode requested
     * "listShuffled".
     */
    private int playModeIndex = 1;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_media_player_test);
    }

    @Override
    public void initData() {
        // The returned instance is discarded, so this call only triggers whatever getInstance does
        // on first use, before any button handler reaches MusicManager.
        MusicManager.getInstance();
        UnisMusicAssistant.getInstance().switchCommand(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so events update currentMusicInfo
        // only while the screen is started; greenrobot EventBus rejects registering the same
        // subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicInfoChangeEvent(MusicInfoChangeEvent event) {
        LogUtil.i(TAG, "MusicInfoChangeEvent event = " + event);
        // Both event handlers overwrite the same field, so whichever event arrives last wins, and
        // an event carrying a null MusicInfo disables the control buttons until new info arrives.
        currentMusicInfo = event.getMusicInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicModeEvent(MusicModeEvent event) {
        LogUtil.i(TAG, "onMusicModeEvent event = " + event);
        currentMusicInfo = event.getMusicInfo();
    }

    @OnClick(R.id.bt_get_play_music_info)
    public void bt_get_play_music_info() {
        LogUtil.d(TAG, "getPlayInfo ");

        // Asynchronous query; a null MusicInfo on success means nothing is playing, while
        // showError covers a failed request.
        MusicManager.getInstance().getMusicPlayInfo(new HttpResultCallback<MusicInfo>() {
            @Override
            public void handleSuccess(int i, MusicInfo musicInfo) {
                LogUtil.d(TAG, "getPlayInfo onActivityResult i = " + i
                        + " musicInfo = " + musicInfo);

                if (musicInfo != null) {//当前有歌曲正在播放
                    // Stored even when its song info is null, so the control buttons can still use
                    // the item id.
                    currentMusicInfo = musicInfo;
                    SongInfo songInfo = musicInfo.getCurrentSongInfo();
                    if (songInfo != null) {
                        LogUtil.d(TAG, "getPlayInfo onActivityResult i = " + songInfo.getArtist());
                        ToastUtil.show("当前播放歌曲：" + songInfo.getTitle() + "-" + songInfo.getArtist());
                        mInfoTv.setText("当前播放歌曲:\n" + songInfo.toString());
                    } else {
                        ToastUtil.show("当前播放歌曲为NULL");
                    }
                } else {
                    ToastUtil.show("当前没有播放歌曲");
                }
            }

            @Override
            public void showError(int i) {
                LogUtil.d(TAG, "getPlayInfo onFailed i = " + i);
                ToastUtil.show("获取当前播放歌曲失败");
            }
        });
    }

    @OnClick(R.id.btn_play_the_music)
    public void playTheMusic() {//通过Id播放歌曲
        // The id is taken verbatim from the text field; only emptiness is checked, so surrounding
        // spaces are sent as typed.
        String musicItemId = mMusicIdEt.getText().toString();
        LogUtil.d(TAG, "playTheMusic musicItemId = " + musicItemId);

        if (TextUtils.isEmpty(musicItemId)) {
            ToastUtil.show("");
            return;
        }
        String isCollect = mMusicIsCollect.getText().toString();
        boolean collect = false;
        // Only the exact text "1" sets collect; for example "1 " or "true" leave it false.
        if (!TextUtils.isEmpty(isCollect) && "1".equals(isCollect)) {
            collect = true;
        }
        MusicManager.getInstance().switchItem(musicItemId, collect, true, new HttpResultCallback<BsResponse>() {

            @Override
            public void handleSuccess(int i, BsResponse bsResponse) {
                LogUtil.d(TAG, "playTheMusic onUniSuccess stateCode = " + i);
            }

            @Override
            public void showError(int i) {
                LogUtil.d(TAG, "playTheMusic onUniFailed stateCode = " + i);
            }
        });
    }

    @OnClick(R.id.btn_play_the_collect_music)
    public void playTheCollectMusic() {//通过Id播放收藏歌曲
        String musicItemId = mMusicIdEt.getText().toString();
        LogUtil.d(TAG, "playTheCollectMusic musicItemId = " + musicItemId);

        if (TextUtils.isEmpty(musicItemId)) {
            ToastUtil.show("");
            return;
        }
        // Uses the same id field as playTheMusic but sends no collect flag; the outcome is only
        // logged.
        MusicManager.getInstance().playCollectedItem(musicItemId, true, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int i, BsResponse bsResponse) {
                LogUtil.d(TAG, "playTheMusic onUniSuccess stateCode = " + i);
            }

            @Override
            public void showError(int i) {
                LogUtil.d(TAG, "playTheMusic onUniFailed stateCode = " + i);
            }
        });
    }


    @OnClick(R.id.btn_preve)
    public void btn_preve() {
        LogUtil.d(TAG, "preMusic ");
        // A request is sent only when both the info and its item id exist; pressing this before
        // any play-info query or event just shows a toast.
        if (currentMusicInfo != null && currentMusicInfo.getItemId() != null) {
            // The prev, play and next buttons differ only in the command string passed here
            // ("prev", "play", "next"); each only logs the returned state code.
            MusicManager.getInstance().controlPlayback(currentMusicInfo.getItemId(),
                    "prev", true, new HttpResultCallback<BsResponse>() {

                        @Override
                        public void handleSuccess(int stateCode, BsResponse bsResponse) {
                            LogUtil.d(TAG, "playTheMusic onUniSuccess stateCode = " + stateCode);
                        }

                        @Override
                        public void showError(int stateCode) {
                            LogUtil.d(TAG, "playTheMusic onUniFailed stateCode = " + stateCode);
                        }
                    }
            );
        } else {
            ToastUtil.show("");
        }
    }

    @OnClick(R.id.btn_play)
    public void btn_play() {
        LogUtil.d(TAG, "playMusic ");
        if (currentMusicInfo != null && currentMusicInfo.getItemId() != null) {
            MusicManager.getInstance().controlPlayback(currentMusicInfo.getItemId(),
                    "play", true, new HttpResultCallback<BsResponse>() {

                        @Override
                        public void handleSuccess(int stateCode, BsResponse bsResponse) {
                            LogUtil.d(TAG, "playTheMusic onUniSuccess stateCode = " + stateCode);
                        }

                        @Override
                        public void showError(int stateCode) {
                            LogUtil.d(TAG, "playTheMusic onUniFailed stateCode = " + stateCode);
                        }
                    }
            );
        } else {
            ToastUtil.show("");
        }
    }

    @OnClick(R.id.btn_next)
    public void btn_next() {//下一曲
        LogUtil.d(TAG, "nextMusic ");
        if (currentMusicInfo != null && currentMusicInfo.getItemId() != null) {
            MusicManager.getInstance().controlPlayback(currentMusicInfo.getItemId(),
                    "next", true, new HttpResultCallback<BsResponse>() {

                        @Override
                        public void handleSuccess(int stateCode, BsResponse bsResponse) {
                            LogUtil.d(TAG, "playTheMusic onUniSuccess stateCode = " + stateCode);
                        }

                        @Override
                        public void showError(int stateCode) {
                            LogUtil.d(TAG, "playTheMusic onUniFailed stateCode = " + stateCode);
                        }
                    }
            );
        } else {
            ToastUtil.show("");
        }
    }


    @OnClick(R.id.btn_collect)
    public void btn_collect() {//收藏
        LogUtil.d(TAG, "collectMusic ");
        // Unlike the playback buttons, a missing item id here is only logged and no toast is
        // shown.
        if (currentMusicInfo != null && currentMusicInfo.getItemId() != null) {
            MusicManager.getInstance().addCollectMusic(currentMusicInfo.getItemId(), new HttpResultCallback<BsResponse>() {
                @Override
                public void handleSuccess(int stateCode, BsResponse bsResponse) {
                    // Both 200 and 0 count as success; RES_CODE_ALREADY_EXISTED gets its own
                    // message, other codes show nothing, and showError is empty, so failed
                    // requests are silent.
                    if (stateCode == 200 || stateCode == 0) {
                        ToastUtil.show("");
                    } else if (stateCode == ResultCode.RES_CODE_ALREADY_EXISTED) {
                        ToastUtil.show("该歌曲已经被收藏");
                    }
                }
                @Override
                public void showError(int stateCode) {

                }
            });
        } else {
            LogUtil.d(TAG, "collectMusic itemId == null !!");
        }
    }

    @OnClick(R.id.btn_collect_cancle)
    public void btn_collect_cancle() {//取消收藏歌曲
        LogUtil.d(TAG, "cancleCollectMusic ");
        if (currentMusicInfo != null && currentMusicInfo.getItemId() != null) {
            MusicManager.getInstance().delOneCollectMusic(currentMusicInfo.getItemId(), new HttpResultCallback<BsResponse>() {
                @Override
                public void handleSuccess(int stateCode, BsResponse bsResponse) {
                    // Removal recognises only 200 or 0; every other code and every error passes
                    // without feedback.
                    if (stateCode == 200 || stateCode == 0) {
                        ToastUtil.show("");
                    }
                }

                @Override
                public void showError(int stateCode) {

                }
            });
        } else {
            LogUtil.d(TAG, "cancleCollectMusic itemId == null !!");
        }
    }

    @OnClick(R.id.btn_getcollect)
    public void btn_getcollect() {//获取收藏列表
        LogUtil.d(TAG, "getCollectAudioList ");
        MusicManager.getInstance().getCollectMusicList(new HttpResultCallback<List<MusicList>>() {
            @Override
            public void handleSuccess(int i, List<MusicList> musicLists) {
                LogUtil.d(TAG, "getCollectAudioList json = " + JsonTool.toJson(musicLists));
                // A null list and an empty list both show the empty-favorites text.
                if (musicLists != null && musicLists.size() > 0) {
                    String str = "";
                    for (int index = 0; index < musicLists.size(); index++) {
                        LogUtil.d(TAG, "getCollectAudioList id = "
                                + musicLists.get(index).getId() + " musicTitle = " + musicLists.get(index).getTitle());
                        // Id and title are joined with no separator; for example id 42, title
                        // "Song", artist "A", album "B" gives the line "42Song-A-B".
                        str += "" + musicLists.get(index).getId() + musicLists.get(index).getTitle() + "-"
                                + musicLists.get(index).getArtist() + "-" + musicLists.get(index).getAlbum() + "\n";
                    }
                    mInfoTv.setText(str);
                } else {
                    mInfoTv.setText("收藏列表为空");
                }
            }

            @Override
            public void showError(int stateCode) {
                LogUtil.d(TAG, "onFailed stateCode = " + stateCode);
            }

        });
    }

    @OnClick(R.id.bt_get_play_music_list)
    public void getMusicList() {//获取用户当前播放列表
        // The strings "1" and "1000" are passed through unchanged; the resulting list replaces
        // whatever mInfoTv showed.
        MusicManager.getInstance().getCurrentMusicList("1", "1000", new HttpResultCallback<CurrentMusicInfo>() {
            @Override
            public void handleSuccess(int stateCode, CurrentMusicInfo currentMusicInfo) {
                LogUtil.d(TAG, "getMusicList onActivityResult stateCode = " + stateCode
                        + " currentMusicInfo = " + currentMusicInfo);
                if (currentMusicInfo != null) {
                    String str = "";
                    for (MusicList musicList : currentMusicInfo.getResult()) {
                        LogUtil.i(TAG, "getMusicList musicList = " + JsonTool.toJson(musicList));
                        // Same line format as the favorites list, followed by the item's collected
                        // flag, e.g. "42Song-A-B isCollect:true".
                        str += "" + musicList.getId() + musicList.getTitle() + "-"
                                + musicList.getArtist() + "-" + musicList.getAlbum() + " isCollect:" + musicList.isIsCollected() + "\n";
                    }
                    mInfoTv.setText(str);
                } else {
                    mInfoTv.setText("播放列表为空");
                }
            }

            @Override
            public void showError(int stateCode) {
                LogUtil.d(TAG, "getMusicList onFailed stateCode = " + stateCode);
            }
        });
    }

    @OnClick(R.id.bt_change_paly_mode)
    public void changePlayMode() {//循环模式
        // The mode is taken before the item-id check, so the cycle advances even when no request
        // is sent.
        String playMode = nextPlayMode();
        LogUtil.d(TAG, "changePlayMode playMode = " + playMode);
        if (currentMusicInfo != null && currentMusicInfo.getItemId() != null) {
            MusicManager.getInstance().changePlayMode(currentMusicInfo.getItemId(), playMode, new HttpResultCallback<BsResponse>() {
                @Override
                public void handleSuccess(int stateCode, BsResponse bsResponse) {
                    LogUtil.d(TAG, "changePlayMode onUniSuccess stateCode = " + stateCode);
                }

                @Override
                public void showError(int stateCode) {
                    LogUtil.d(TAG, "changePlayMode onUniFailed stateCode = " + stateCode);
                }
            });
            nextPlayMode();
        } else {
            ToastUtil.show("");
        }
    }

    // Returns the mode for the current index, then advances the index (1..3, wrapping)
    private String nextPlayMode() {
        // Trace: index 1 returns "listShuffled" and moves to 2, index 2 returns "listLoop" and
        // moves to 3, and index 3 returns "singleLoop" and wraps back to 1.
        String mode = null;
        switch (playModeIndex) {
            case 1:
                mode = "listShuffled";
                break;
            case 2:
                mode = "listLoop";
                break;
            case 3:
                mode = "singleLoop";
                break;
            default:
                mode = "listLoop";
        }
        // Any index of 3 or more resets to 1 rather than incrementing, which keeps the next call
        // inside cases 1 to 3.
        if (playModeIndex >= 3) {
            playModeIndex = 1;
        } else {
            playModeIndex++;
        }
        return mode;
    }
}
