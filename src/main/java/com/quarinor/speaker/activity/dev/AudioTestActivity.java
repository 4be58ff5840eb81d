/*
 * Gives a developer screen for trying out the music service: each button sends one MusicManager
 * request and either logs the reply or renders it as text in mTvShowInfo. Browsing starts from the
 * category list. A hand-typed category ID fetches the next level, and a typed second-level ID
 * fetches the item list. The current track, held in audioInfo, is shared state filled by
 * getCurAudioInfo or by an AudioInfoChangeEvent, and the prev/play/next, play-mode and
 * collect/cancel actions all need its item ID first. EventBus events reach this screen only
 * between onStart and onStop.
 */
package com.quarinor.speaker.activity.dev;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.event2.AudioCollectEvent;
import com.quarinor.speaker.event2.AudioInfoChangeEvent;
import com.quarinor.speaker.event2.AudioModeEvent;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.UnisMusicAssistant;
import com.altemex.lib.audio.bean.AudioCollectList;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioCurrentList;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.audio.bean.AudioSecondList;
import com.altemex.lib.audio.bean.CategoryBean;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioTestActivity extends BaseActivity {
    @BindView(R.id.et_category_id)
    EditText mEtCategoryId;
    @BindView(R.id.et_second_id)
    EditText mEtSecondId;
    @BindView(R.id.et_audio_id)
    EditText mEtAudioId;
    @BindView(R.id.tv_show_info)
    TextView mTvShowInfo;
    private final String logTag = "sdk_test";
    /**
     * Last known current track; null until the first change event or status reply, and replaced
     * wholesale, including with null, by either source.
     */
    private AudioInfo audioInfo;
    /**
     * Position in the three-step play-mode cycle, kept within 1..3 by cyclePlayMode; starting at 1
     * means the first mode produced is "listShuffled".
     */
    private int playModeIndex = 1;

    @Override
    public void initLayout(Bundle bundle) {
        // The layout must contain every view ID that AudioTestActivity_ViewBinding looks up as
        // required, or binding throws.
        setContentView(R.layout.activity_dev_audio);
    }

    @Override
    public void initData() {
        UnisMusicAssistant.getInstance().switchCommand(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows super.onStart() and is undone in onStop, so the non-sticky
        // @Subscribe methods miss events posted while the screen is stopped, and audioInfo can be
        // stale on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Every onStart registration must be paired with this call, since EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread; this is the push path that keeps audioInfo current without
     * pressing the status button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioInfoChangeEvent(AudioInfoChangeEvent event) {
        LogUtil.info(logTag, "onAudioInfoChangeEvent event = " + event);
        audioInfo = event.getAudioInfo();
    }

    /**
     * Only logs; mode and collect changes are not reflected in audioInfo or in the text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioModeEvent(AudioModeEvent event) {
        LogUtil.info(logTag, "onAudioModeEvent event = " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioCollectEvent(AudioCollectEvent event) {
        LogUtil.info(logTag, "onAudioCollectEvent event = " + event);
    }

    @OnClick(R.id.btn_get_curaudio)
    public void getCurAudioInfo() {
        // Pulls the current status on demand; the reply both refreshes the shared audioInfo and
        // shows the current song's text.
        MusicManager.getInstance().getAudioStatus(new HttpResultCallback<AudioInfo>() {
            @Override
            public void handleSuccess(int i, AudioInfo audioInfo) {
                LogUtil.debug(logTag, "onActivityResult i = " + i + " audioInfo = " + audioInfo);
                // Stored before the null check, so a null reply clears audioInfo and the item-ID
                // actions then refuse to run.
                AudioTestActivity.this.audioInfo = audioInfo;
                if (audioInfo != null) {
                    String show = audioInfo.getCurrentSongInfo().toString();
                    mTvShowInfo.setText(show);

                }
            }

            @Override
            public void showError(int i) {
                LogUtil.debug(logTag, "onFailed i = " + i);
            }
        });
    }

    @OnClick(R.id.btn_get_category)
    public void getAudioFirst() {
        MusicManager.getInstance().getAudioCategories(new HttpResultCallback<CategoryBean>() {
            @Override
            public void handleSuccess(int i, CategoryBean categoryBean) {
                // The whole reply is logged as JSON first, so the log holds it even when the list
                // is null or empty and the screen is left unchanged.
                LogUtil.debug(logTag, "onResult i = " + i + " categoryBean = " + JsonTool.toJson(categoryBean));
                if (categoryBean != null) {
                    List<CategoryBean.ResultBean> resultBeanList = categoryBean.getResult();
                    if (resultBeanList != null && resultBeanList.size() > 0) {
                        String result = "";
                        for (CategoryBean.ResultBean bean : resultBeanList) {
                            LogUtil.debug(logTag, "getAudioFirst bean " + JsonTool.toJson(bean));
                            // One line per category in the form
                            // name-id-coverLarge-coverMiddle-coverSmall-orderNum; for example, a
                            // category named Kids with ID 5 starts its line with "Kids-5-".
                            result += (bean.getName() + "-"
                                    + bean.getId() + "-"
                                    + bean.getCoverLarge() + "-"
                                    + bean.getCoverMiddle() + "-"
                                    + bean.getCoverSmall() + "-"
                                    + bean.getOrderNum() + "\n");
                        }
                        mTvShowInfo.setText(result);
                    }
                }
            }

            @Override
            public void showError(int i) {
                LogUtil.debug(logTag, "onFailed i = " + i);
            }
        });
    }

    @OnClick(R.id.btn_get_subcategory)
    public void getAudioSecond() {
        String firstId = mEtCategoryId.getText().toString();
        // An empty field shows a toast and sends no request; the text is not trimmed, so an ID of
        // only spaces still counts as non-empty.
        if (TextUtils.isEmpty(firstId)) {
            ToastUtil.show("分类ID为空");
        } else {
            MusicManager.getInstance().getHotCategoryList(firstId, "1", "1", "20",
                    new HttpResultCallback<AudioSecondList>() {
                        @Override
                        public void handleSuccess(int i, AudioSecondList audioCurrentList) {
                            LogUtil.debug(logTag, "onResult i = " + i + " audioCurrentList = " + JsonTool
                                    .toJson(audioCurrentList));
                            if (audioCurrentList != null) {
                                List<AudioSecondList.ResultBean> audioCurrentInfoList = audioCurrentList.getResult();
                                if (audioCurrentInfoList != null && audioCurrentInfoList.size() > 0) {
                                    String result = "";
                                    for (AudioSecondList.ResultBean currentInfo : audioCurrentInfoList) {
                                        LogUtil.debug(logTag, "getAudioSecond currentInfo " + JsonTool.toJson
                                                (currentInfo));
                                        // Each entry is shown as its full JSON, one per line,
                                        // unlike the hand-picked fields of the category list.
                                        result += (JsonTool.toJson(currentInfo) + "\n");
                                    }
                                    mTvShowInfo.setText(result);
                                }
                            }
                        }

                        @Override
                        public void showError(int i) {
                            LogUtil.debug(logTag, "onFailed i = " + i);
                        }
                    });
        }
    }

    @OnClick(R.id.btn_get_thrid)
    public void getThird() {
        // Reads the second-level ID from mEtSecondId; the empty check and its toast text match
        // getAudioSecond.
        String secondId = mEtSecondId.getText().toString();
        if (TextUtils.isEmpty(secondId)) {
            ToastUtil.show("分类ID为空");
        } else {
            MusicManager.getInstance().getAudioThirdList(secondId, false, "1", "20", new HttpResultCallback<AudioCurrentList>() {
                @Override
                public void handleSuccess(int i, AudioCurrentList audioCurrentList) {
                    LogUtil.debug(logTag, "onResult i = " + i + " audioCurrentList = " + JsonTool.toJson
                            (audioCurrentList));
                    if (audioCurrentList != null) {
                        List<AudioCurrentInfo> audioCurrentInfoList = audioCurrentList.getResult();
                        if (audioCurrentInfoList != null && audioCurrentInfoList.size() > 0) {
                            String result = "";
                            for (AudioCurrentInfo currentInfo : audioCurrentInfoList) {
                                LogUtil.debug(logTag, "getThird currentInfo " + JsonTool.toJson(currentInfo));
                                result += (JsonTool.toJson(currentInfo) + "\n");
                            }
                            mTvShowInfo.setText(result);
                        }
                    }
                }

                @Override
                public void showError(int i) {
                }
            });
        }
    }

    @OnClick(R.id.bt_get_play_audio_list)
    public void getAudioList() {
        LogUtil.debug(logTag, "getAudioList");
        MusicManager.getInstance().getCurrentAudioList("1", "1000", new HttpResultCallback<AudioCurrentList>() {


            @Override
            public void handleSuccess(int i, AudioCurrentList currentMusicInfo) {
                LogUtil.debug(logTag, "getMusicList onActivityResult stateCode = " + i + " currentMusicInfo = " +
                        currentMusicInfo);
                // Only a null result counts as empty here; a non-null but empty list still shows
                // just the header line.
                if (currentMusicInfo != null && currentMusicInfo.getResult() != null) {
                    String bbb = "播放列表：\n";
                    for (AudioCurrentInfo info : currentMusicInfo.getResult()) {

                        // One line per track with title, tags, playing flag, collected flag and
                        // ID, e.g. "title = A tag = B playing = true isCollected = false id = 7".
                        String aa = "title = " + info.getTitle()
                                + " tag = " + info.getTags()
                                + " playing = " + info.isPlaying()
                                + " isCollected = " + info.isCollected()
                                + " id = " + info.getId();
                        LogUtil.info(logTag, "getMusicList " + aa);
                        bbb = bbb + aa + "\n";
                    }
                    mTvShowInfo.setText(bbb);
                } else {
                    mTvShowInfo.setText("播放列表为空");
                }
            }


            @Override
            public void showError(int i) {
                LogUtil.debug(logTag, "getMusicList onFailed stateCode = " + i);
            }
        });
    }

    @OnClick(R.id.bt_change_paly_mode)
    public void changePlayMode() {
        // The mode is taken before the item-ID check, so the cycle advances even when no request
        // is sent.
        String playMode = cyclePlayMode();
        LogUtil.debug(logTag, "changePlayMode playMode = " + playMode);
        if (audioInfo != null && audioInfo.getItemId() != null) {
            // Sends the mode for the current track's item ID; the reply is only logged, so the
            // screen does not show the new mode.
            MusicManager.getInstance().changePlayMode(audioInfo.getItemId(), playMode, new HttpResultCallback<BsResponse>() {

                @Override
                public void handleSuccess(int i, BsResponse userCenterResponse) {
                    LogUtil.debug(logTag, "changePlayMode onUniSuccess stateCode = " + i);
                }

                @Override
                public void showError(int i) {
                    LogUtil.debug(logTag, "changePlayMode onUniFailed stateCode = " + i);
                }
            });
            cyclePlayMode();
        } else {
            ToastUtil.show("ID不能为null");
        }
    }

    /**
     * Returns the play mode for the current index and advances the index (1..3, wrapping).
     */
    private String cyclePlayMode() {
        String playMode;
        switch (playModeIndex) {
            case 1:
                playMode = "listShuffled";
                break;
            case 2:
                playMode = "listLoop";
                break;
            case 3:
                playMode = "singleLoop";
                break;
            // Reached only if playModeIndex leaves 1..3, which this method never causes on its
            // own.
            default:
                playMode = "listLoop";
                break;
        }
        // Example: with playModeIndex 3 the switch picks "singleLoop" and the index wraps to 1, so
        // the next call yields "listShuffled".
        if (playModeIndex >= 3) {
            playModeIndex = 1;
        } else {
            playModeIndex++;
        }
        return playMode;
    }


    @OnClick(R.id.btn_play_the_audio)
    public void playTheAudio() {
        String musicItemId = mEtAudioId.getText().toString();
        LogUtil.debug(logTag, "playTheAudio musicItemId = " + musicItemId);
        // An empty item ID stops here with a toast; the album-ID and udid checks below warn
        // independently, so both toasts can appear for one click.
        if (TextUtils.isEmpty(musicItemId)) {
            ToastUtil.show("item ID为空");
        } else {
            if (TextUtils.isEmpty(mEtSecondId.getText().toString())) {
                ToastUtil.show("album id is null.");
            }
            String udId = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus().getUdid();
            if (udId == null) {
                ToastUtil.show("udid is null.");
            }
        }
    }

    @OnClick(R.id.btn_preve)
    public void btn_preve() {
        LogUtil.debug(logTag, "preMusic ");
        if (audioInfo != null && audioInfo.getItemId() != null) {

            // Prev, play and next share this shape: guard on audioInfo's item ID, pass one action
            // string ("prev", "play" or "next") to controlPlayback, and only log the reply.
            MusicManager.getInstance().controlPlayback(audioInfo.getItemId(), "prev", false, new HttpResultCallback<BsResponse>() {

                @Override
                public void handleSuccess(int i, BsResponse userCenterResponse) {
                    LogUtil.debug(logTag, "preMusic onUniSuccess stateCode = " + i);
                }

                @Override
                public void showError(int i) {
                    LogUtil.debug(logTag, "preMusic onUniFailed stateCode = " + i);
                }
            });
        } else {
            ToastUtil.show("ID不能为null");
        }
    }

    @OnClick(R.id.btn_play)
    public void btn_play() {
        LogUtil.debug(logTag, "playMusic ");
        if (audioInfo != null && audioInfo.getItemId() != null) {
            MusicManager.getInstance().controlPlayback(audioInfo.getItemId(), "play", false, new HttpResultCallback<BsResponse>() {

                @Override
                public void handleSuccess(int i, BsResponse userCenterResponse) {
                    LogUtil.debug(logTag, "playMusic onUniSuccess stateCode = " + i);
                }

                @Override
                public void showError(int i) {
                    LogUtil.debug(logTag, "playMusic onUniFailed stateCode = " + i);
                }
            });
        } else {
            ToastUtil.show("ID不能为null");
        }
    }

    @OnClick(R.id.btn_next)
    public void btn_next() {
        LogUtil.debug(logTag, "nextMusic ");
        if (audioInfo != null && audioInfo.getItemId() != null) {
            MusicManager.getInstance().controlPlayback(audioInfo.getItemId(), "next", false, new HttpResultCallback<BsResponse>() {

                @Override
                public void handleSuccess(int i, BsResponse userCenterResponse) {
                    LogUtil.debug(logTag, "nextMusic onUniSuccess stateCode = " + i);
                }

                @Override
                public void showError(int i) {
                    LogUtil.debug(logTag, "nextMusic onUniFailed stateCode = " + i);
                }
            });
        } else {
            ToastUtil.show("ID不能为null");
        }
    }

    @OnClick(R.id.btn_collect)
    public void btn_collect() {
        LogUtil.debug(logTag, "collectMusic ");
        // Unlike the playback buttons, a missing item ID here is only logged, with no toast; the
        // ResultListener reply is logged too and audioInfo is not updated.
        if (audioInfo != null && audioInfo.getItemId() != null) {
            MusicManager.getInstance().collectAudio(audioInfo.getItemId(), new ResultListener() {

                @Override
                public void onSuccess(int s, String s1) {
                    LogUtil.debug(logTag, "collectMusic onSuccess s = " + s);
                }

                @Override
                public void onError(int onError, String s) {
                    LogUtil.debug(logTag, "collectMusic onFail s = " + onError);
                }
            });
        } else {
            LogUtil.debug(logTag, "collectMusic itemId == null !!");
        }
    }

    @OnClick(R.id.btn_collect_cancle)
    public void btn_collect_cancle() {
        LogUtil.debug(logTag, "cancleCollectMusic ");
        if (audioInfo != null && audioInfo.getItemId() != null) {
            // Mirror of btn_collect using cancelCollectAudio, with the same missing-ID rule.
            MusicManager.getInstance().cancelCollectAudio(audioInfo.getItemId(), new ResultListener() {

                @Override
                public void onSuccess(int s, String s1) {
                    LogUtil.debug(logTag, "cancelCollectAudio onSuccess s = " + s);
                }

                @Override
                public void onError(int onError, String s) {
                    LogUtil.debug(logTag, "cancelCollectAudio onFail s = " + onError);
                }
            });
        } else {
            LogUtil.debug(logTag, "cancleCollectMusic itemId == null !!");
        }
    }

    @OnClick(R.id.btn_getcollect)
    public void btn_getcollect() {
        LogUtil.debug(logTag, "getCollectAudioList ");
        // Needs no item ID, so this works before audioInfo has been set.
        MusicManager.getInstance().getCollectAudioList(new HttpResultCallback<AudioCollectList>() {

            @Override
            public void handleSuccess(int i, AudioCollectList audioCollectList) {

                LogUtil.debug(logTag, "getCollectAudioList json = " + JsonTool.toJson(audioCollectList));
                // A null list and an empty list both fall to the empty-collection text, unlike
                // getAudioList, which shows a bare header for an empty list.
                if (audioCollectList != null && audioCollectList.getCollectAudio() != null && audioCollectList.getCollectAudio().size() > 0) {
                    List<AudioCurrentInfo> mList = audioCollectList.getCollectAudio();
                    String bbb = "收藏列表：\n";
                    for (int j = 0; j < mList.size(); j++) {
                        String aa = "title = " + mList.get(j).getTitle()
                                + " tag = " + mList.get(j).getTags()
                                + " playing = " + mList.get(j).isPlaying()
                                + " isCollected = " + mList.get(j).isCollected()
                                + " id = " + mList.get(j).getId();
                        LogUtil.debug(logTag, "getCollectAudioList " + aa);

                        bbb = bbb + aa + "\n";
                    }
                    mTvShowInfo.setText(bbb);
                } else {
                    mTvShowInfo.setText("收藏列表为空");
                }
            }

            @Override
            public void showError(int i) {
                LogUtil.debug(logTag, "onFailed stateCode = " + i);
            }
        });
    }
}
