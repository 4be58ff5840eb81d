/*
 * Shows the current music or audio queue in a window anchored to the bottom, slightly transparent
 * and sized from the launching intent. A PlayListPresenter loads the list and reports back through
 * a callback. A PlayModePresenter plays a tapped item and reports switch actions. EventBus events
 * supply the playing item, the play mode, and stop or offline signals. The flags switchPending,
 * listLoadPending and playingInfoReceived make a switched list appear only once both its load and
 * a PlayingInfoEvent have arrived, in either order. initView registers with EventBus last, since
 * sticky events are handled during registration.
 */
package com.quarinor.speaker.activity.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.PlayListAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.utils.ConnectionUtils;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.utils.event.PlayModeEvent;
import com.quarinor.speaker.utils.event.PlayingInfoEvent;
import com.quarinor.speaker.utils.event.SpeakerStopPlayEvent;
import com.quarinor.speaker.presenter.PlayListPresenter;
import com.quarinor.speaker.presenter.PlayModePresenter;
import com.quarinor.speaker.presenter.contract.MusicListCallback;
import com.quarinor.speaker.presenter.contract.PlayListView;
import com.quarinor.speaker.presenter.contract.PlayerView;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.LoadingView;
import com.quarinor.speaker.views.PlayModeView;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayListActivity extends BaseActivity implements PlayListView, PlayerView {

    /**
     * True while the list shows music items, false for audio items. It picks the presenter load
     * call, the item type cast on a tap, and which stored list is shown after a switch.
     */
    private boolean playingMusic;
    /**
     * Set when a switch action arrives; while set, a loaded list is held back until a
     * PlayingInfoEvent has also arrived.
     */
    private boolean switchPending;
    /**
     * Set when a PlayingInfoEvent lands during a switch before the switched list has loaded.
     */
    private boolean playingInfoReceived;
    /**
     * Set when the switched list finishes loading before any PlayingInfoEvent has arrived.
     */
    private boolean listLoadPending;
    private List<MusicList> musicLists;
    private List<AudioCurrentInfo> audioLists;
    /**
     * Compared against "singleLoop", "listLoop" and "listShuffled" to choose the prefix of the
     * list title.
     */
    private String playMode;

    PlayListAdapter musicAdapter;
    private PlayListPresenter playListPresenter;
    private PlayModePresenter playModePresenter;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.pmv_mode)
    PlayModeView pmvMode;
    @BindView(R.id.tv_list_explain)
    TextView tvListExplain;
    @BindView(R.id.lv_music)
    ListView lvMusic;
    @BindView(R.id.dev_load_list_failed)
    DefaultExceptionView devLoadListFailed;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.lv_loading)
    LoadingView lvLoading;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_list);
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Missing extras fall back to showing music and to a window height of 0.
        playingMusic = getIntent().getBooleanExtra("isPlayingMusic", true);
        int height = getIntent().getIntExtra("height", 0);
        lp.height = height;
        lp.alpha = 0.95f;

        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        // playMode has no default here; buildMusicTitle and buildAudioTitle call equals on it, so
        // it must be non-null by the time a title is built.
        playMode = getIntent().getStringExtra("playMode");
        pmvMode.setPlayMode(playMode);

        musicAdapter = new PlayListAdapter(this, lvMusic, playingMusic);
        lvMusic.setAdapter(musicAdapter);
        playListPresenter = new PlayListPresenter(new MusicListCallback() {
            @Override
            public void onMusicListLoaded(List<MusicList> musicListList) {
                llContent.setVisibility(View.VISIBLE);
                devLoadListFailed.setVisibility(View.GONE);
                // The list is stored before the decision below, so onPlayingInfoStickyEvent can
                // still show it when the playing info turns out to arrive second.
                musicLists = musicListList;
                if (switchPending) {
                    // 收到切换音乐列表消息，加载音乐列表，加载列表完成，若已收到播放信息，则展示列表
                    // 否则等待播放信息回调后展示歌曲列表
                    if (playingInfoReceived) {
                        switchPending = false;
                        playingInfoReceived = false;
                        showMusicList(musicListList);
                    } else {
                        listLoadPending = true;
                    }
                } else {
                    showMusicList(musicListList);
                }
            }

            @Override
            public void onMusicListFailed() {
                // On failure the content is swapped for the failure placeholder, and tapping it
                // retries through clickLoadListFailedLayout.
                llContent.setVisibility(View.GONE);
                devLoadListFailed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAudioListLoaded(List<AudioCurrentInfo> audioCurrentInfoList) {
                llContent.setVisibility(View.VISIBLE);
                devLoadListFailed.setVisibility(View.GONE);
                audioLists = audioCurrentInfoList;
                if (switchPending) {
                    // 收到切换音频列表消息，加载音频列表，加载列表完成，若已收到播放信息，则展示列表
                    // 否则等待播放信息回调后展示音频列表
                    if (playingInfoReceived) {
                        switchPending = false;
                        playingInfoReceived = false;
                        showAudioList(audioCurrentInfoList);
                    } else {
                        listLoadPending = true;
                    }
                } else {
                    showAudioList(audioCurrentInfoList);
                }
            }

            @Override
            public void onAudioListFailed() {
                llContent.setVisibility(View.GONE);
                devLoadListFailed.setVisibility(View.VISIBLE);
            }
        }, this);
        playModePresenter = new PlayModePresenter(new MusicListCallback(), this);

        // The first load passes true, as does the retry from the failure placeholder; loads
        // started by a switch action pass false.
        loadList(true);

        // Taps do nothing without network or on the row the adapter already marks as current.
        // Otherwise the row's item is cast to the type matching playingMusic, selected in the
        // adapter and sent to play through setCollected.
        lvMusic.setOnItemClickListener((parent, view, position, id) -> {
            if (ConnectionUtils.isNetworkAvailable()) {
                if (playingMusic) {
                    if (musicAdapter.getCurrentMusicPosition() != position) {
                        MusicList music = (MusicList) musicAdapter.getItem(position);
                        if (music != null) {
                            if (!TextUtils.isEmpty(music.getId())) {
                                musicAdapter.selectMusic(music.getId());
                                setCollected(music.getId(), music.isIsCollected());
                            }
                        }
                    }
                } else {
                    if (musicAdapter.getCurrentAudioPosition() != position) {
                        AudioCurrentInfo music = (AudioCurrentInfo) musicAdapter.getItem(position);
                        if (music != null) {
                            if (!TextUtils.isEmpty(music.getId())) {
                                musicAdapter.selectAudio(music.getId());
                                setCollected(music.getId(), music.isCollected());
                            }
                        }
                    }
                }
            }
        });

        // Only "switch_music" and "switch_audio" are handled; each flips playingMusic, opens the
        // switch handshake and reloads the new kind of list. For example, "switch_audio" while
        // music shows sets playingMusic false and switchPending true, then calls
        // loadAudioList(false).
        playModePresenter.setOnActionListener(action -> {
            if (action != null) {
                if (action.equals("switch_music")) {
                    playingMusic = true;
                    switchPending = true;
                    loadList(false);
                } else if (action.equals("switch_audio")) {
                    playingMusic = false;
                    switchPending = true;
                    loadList(false);
                }
            }
        });

        // Registration comes last because greenrobot EventBus delivers the latest sticky
        // PlayingInfoEvent and PlayModeEvent during register, and those handlers use the adapter,
        // pmvMode and tvListExplain set up above.
        EventBus.getDefault().register(this);
    }


    private void loadList(boolean refresh) {
        if (playingMusic) {
            playListPresenter.loadMusicList(refresh);
        } else {
            playListPresenter.loadAudioList(refresh);
        }
    }

    /**
     * Empty ids are skipped; otherwise the id, the collected flag and playingMusic go to playItem
     * with a fixed false as its second argument.
     */
    private void setCollected(String id, boolean isCollected) {
        if (!TextUtils.isEmpty(id)) {
            playModePresenter.playItem(id, false, isCollected, playingMusic);
        }
    }

    private void showMusicList(List<MusicList> musicListList) {
        tvListExplain.setText(buildMusicTitle(musicListList));
        musicAdapter.setMusicList(musicListList);
    }

    /**
     * Returns null for a null list, which TextView.setText shows as empty text. The prefix comes
     * from playMode and is left out for any other value; the count follows in parentheses. For
     * example, "listLoop" with 12 songs gives the list_order string, then "(12", the unit_a_song
     * string and ")".
     */
    private String buildMusicTitle(List<MusicList> musicListList) {
        if (musicListList == null) {
            return null;
        }
        StringBuilder title = new StringBuilder();
        if (playMode.equals("singleLoop")) {
            title.append(getString(R.string.single_loop));
        } else if (playMode.equals("listLoop")) {
            title.append(getString(R.string.list_order));
        } else if (playMode.equals("listShuffled")) {
            title.append(getString(R.string.random_play));
        }
        title.append("(").append(musicListList.size()).append(getString(R.string.unit_a_song)).append(")");
        return title.toString();
    }

    private void showAudioList(List<AudioCurrentInfo> audioLists) {
        tvListExplain.setText(buildAudioTitle(audioLists));
        musicAdapter.setAudioList(audioLists);
    }

    /**
     * Works like buildMusicTitle but counts with unit_one. For example, "singleLoop" with 3 items
     * gives the single_loop string followed by "(3", the unit_one string and ")".
     */
    private String buildAudioTitle(List<AudioCurrentInfo> audioLists) {
        if (audioLists == null) {
            return null;
        }
        StringBuilder title = new StringBuilder();
        if (playMode.equals("singleLoop")) {
            title.append(getString(R.string.single_loop));
        } else if (playMode.equals("listLoop")) {
            title.append(getString(R.string.list_order));
        } else if (playMode.equals("listShuffled")) {
            title.append(getString(R.string.random_play));
        }
        title.append("(").append(audioLists.size()).append(getString(R.string.unit_one)).append(")");
        return title.toString();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so the window leaves with the
        // popup_bottom_exit animation.
        overridePendingTransition(R.anim.anim_in, R.anim.popup_bottom_exit);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event handler touches the views or presenters while they are
        // being released.
        EventBus.getDefault().unregister(this);
        playListPresenter.release();
        playModePresenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event point is compared with the rectangle from 0,0 to llRoot's width and height. A
        // press that falls outside it, for example at a negative y above the window, closes the
        // screen.
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (x < 0 || x >= llRoot.getWidth() || y < 0 || y >= llRoot.getHeight()) {
                finish();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void showLoading(int res) {
        // res is ignored; the loading view replaces the close row until hideLoading swaps the two
        // back.
        lvLoading.setVisibility(View.VISIBLE);
        llClose.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(int res, DialogInterface.OnDismissListener listener) {
        super.showTipDialog(res, listener);
    }

    @Override
    public void hideLoading() {
        lvLoading.setVisibility(View.GONE);
        llClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingText() {
        showLoadingDialog(getString(R.string.loading_text));
    }

    @Override
    public void showNetworkError() {
        // Only hides the loading dialog; callers such as onSpeakerStopPlayEvent decide whether to
        // close the screen.
        hideLoadingDialog();
    }

    @OnClick(R.id.dev_load_list_failed)
    void clickLoadListFailedLayout() {
        // Retries using the current playingMusic, so after a switch it reloads the switched kind
        // of list.
        devLoadListFailed.setVisibility(View.GONE);
        loadList(true);
    }

    @OnClick(R.id.tv_close)
    void clickCloseBtn() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeakerStopPlayEvent(SpeakerStopPlayEvent event) {
        if (event.isStopped()) {
            showNetworkError();
            finish();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayingInfoStickyEvent(PlayingInfoEvent event) {
        if (switchPending) {
            // 如果收到切换列表消息，在播放信息回调得到之前列表加载完成，则显示切换歌曲列表
            // 否则等待列表加载回调时展示歌曲列表
            if (listLoadPending) {
                switchPending = false;
                listLoadPending = false;
                if (playingMusic) {
                    showMusicList(musicLists);
                } else {
                    showAudioList(audioLists);
                }
            } else {
                playingInfoReceived = true;
            }
        }

        // The playing item is chosen by the event's own isMusic rather than by playingMusic, and a
        // null info leaves the adapter's highlight unchanged.
        if (event.isMusic()) {
            MusicInfo info = event.getMusicInfo();
            if (info != null) {
                musicAdapter.setPlayingMusic(info.getItemId());
            }
        } else {
            AudioInfo info = event.getAudioInfo();
            if (info != null) {
                musicAdapter.setPlayingAudio(info.getItemId());
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayModeStickEvent(PlayModeEvent event) {
        playMode = event.getPlayMode();
        pmvMode.setPlayMode(event.getPlayMode());
        tvListExplain.setText(event.isMusic() ? buildMusicTitle(musicAdapter.getMusicList()) : buildAudioTitle(musicAdapter.getAudioList()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStateEvent(DeviceOnlineStateEvent event) {
        // Any offline notice closes the list screen.
        if (!event.isOnline()) {
            finish();
        }
    }

}
