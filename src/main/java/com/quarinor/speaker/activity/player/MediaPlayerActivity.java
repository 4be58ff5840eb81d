/*
 * Shows what a connected device is currently playing, either music or audio, and sends playback
 * commands back to it. initView must run first: it builds the PlayListPresenter, reads the device
 * id and volume through MqttDeviceSession, starts the LyricPresenter, then registers with
 * EventBus. Most screen updates come from EventBus handlers. The sticky PlayingInfoEvent chooses
 * updateMusicInfo or updateAudioInfo, which set the shared songId and isMusicMode. The click
 * handlers read those two fields when they build commands. onDestroy releases the presenters, the
 * dialog and the EventBus registration.
 */
package com.quarinor.speaker.activity.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.a.LyricsScrollEvent;
import com.quarinor.speaker.a.MusicPlayStatusEvent;
import com.quarinor.speaker.a.NetworkStatusEvent;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.mqtt.shadow.CommonConfigInfo;
import com.quarinor.speaker.bean.player.LyricResult;
import com.quarinor.speaker.bean.player.MusicPlayStatus;
import com.quarinor.speaker.d.MqttClient;
import com.quarinor.speaker.e.ConnectionUtils;
import com.quarinor.speaker.event2.AudioCollectEvent;
import com.quarinor.speaker.event2.AudioModeEvent;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.event2.MusicCollectEvent;
import com.quarinor.speaker.event2.MusicModeEvent;
import com.quarinor.speaker.e.b.PlayModeEvent;
import com.quarinor.speaker.e.b.PlayingInfoEvent;
import com.quarinor.speaker.e.b.SpeakerStopPlayEvent;
import com.quarinor.speaker.callback3.ErrorMessages;
import com.quarinor.speaker.f.DensityUtils;
import com.quarinor.speaker.f.PhiLinkCache;
import com.quarinor.speaker.f.ToastUtils;
import com.quarinor.speaker.f.UrlUtils;
import com.quarinor.speaker.f.a.DeviceIdUtils;
import com.quarinor.speaker.presenter.LyricPresenter;
import com.quarinor.speaker.presenter.MusicCollector;
import com.quarinor.speaker.presenter.PlayListPresenter;
import com.quarinor.speaker.presenter.b.MusicListCallback;
import com.quarinor.speaker.presenter.b.PlayListView;
import com.quarinor.speaker.presenter.mqtt.MqttDeviceSession;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.MyMarqueeTextView;
import com.quarinor.speaker.views.PlayModeView;
import com.quarinor.speaker.views.dialog.VolumeDialog;
import com.quarinor.speaker.views.player.PlayerViewPager;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.msgcenter.bean.SongInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed to PlayListPresenter as its view, so the presenter can call showLoading, showDialog and
 * hideLoading back on this activity.
 */
public class MediaPlayerActivity extends BaseActivity implements PlayListView {
    /**
     * setPlayState compares incoming play-state strings with these two values; any other string
     * leaves the animation and the play button unchanged.
     */
    private final String playingState = "playing";
    private final String pauseState = "pause";
    @BindView(R.id.iv_root)
    ImageView ivRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    MyMarqueeTextView tvTitle;
    @BindView(R.id.tv_artist)
    TextView tvArtist;
    @BindView(R.id.dev_none_content)
    DefaultExceptionView devNoneContent;
    @BindView(R.id.dev_load_failed)
    DefaultExceptionView devLoadFailed;
    @BindView(R.id.vp_top)
    PlayerViewPager vpTop;
    @BindView(R.id.iv_indicator1)
    ImageView ivIndicator1;
    @BindView(R.id.iv_indicator2)
    ImageView ivIndicator2;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.cl_center)
    ConstraintLayout clCenter;
    @BindView(R.id.rl_bottom1)
    RelativeLayout rlBottom1;
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom2;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_last)
    ImageView ivLast;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.pmv_mode)
    PlayModeView pmvMode;
    @BindView(R.id.iv_list)
    ImageView ivList;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    private PlayListPresenter playerPresenter;
    private MqttDeviceSession mqttPresenter;
    /**
     * Id of the current song or audio item, taken from the latest playing info. Every command
     * sends it, and the lyric and play-status filters match incoming ids against it as a
     * substring.
     */
    private String songId;

    /**
     * Set in initConfig from DeviceIdUtils.b() and stays null until then; the lyric presenter and
     * the volume command both use it.
     */
    private String deviceId;

    /**
     * Taken from ivStatus, so the layout must give that view an AnimationDrawable; otherwise the
     * cast in initView throws.
     */
    private AnimationDrawable statusAnimation;
    private LyricPresenter lyricPresenter;
    /**
     * Only decides whether finish plays the fade and slide-out transition.
     */
    private boolean startedFromMainActivity;

    /**
     * Built on the first volume click and reused, so its bottom offset is measured only once.
     */
    private VolumeDialog volumeDialog;

    // 播放类型，ture为音乐，false为音频
    private boolean isMusicMode = true;

    // 当前的音量
    private int musicVolume = 1;

    /**
     * Initialize and config layout
     *
     * @param savedInstanceState The savedInstanceState
     */
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_media_player);
    }

    @Override
    public void initView() {
        // Defaults to false when the extra is absent.
        startedFromMainActivity = getIntent().getBooleanExtra("startFromMainActivity", false);

        // Controls stay disabled until updateMusicInfo or updateAudioInfo receives non-null info.
        setControlsEnabled(false);
        adjustLayout();
        tvTitle.setControlWhenWindowFocusChanged(false);
        tvTitle.setFadingEdgeLength(0);

        statusAnimation = (AnimationDrawable) ivStatus.getDrawable();

        // 获取播放信息
        getPlayerPresenter();
        // The argument is true only when EventBus has no cached PlayingInfoEvent yet.
        getPlayerPresenter().a(EventBus.getDefault().getStickyEvent(PlayingInfoEvent.class) == null);
        // initConfig must come before initLyrics, because it sets the deviceId that initLyrics
        // hands to the lyric presenter.
        initConfig();
        initLyrics();
        // The lyric loading view retries with the current songId, passing true where
        // updateMusicInfo passes false.
        vpTop.setOnClickLyricLoading(view -> getPlayerPresenter().a(songId, true));

        // 初始化view
        vpTop.setCurrentItem(0);
        // 更新指示器
        updateIndicator(0);

        // Only onPageSelected matters: it keeps the two indicator dots in step with the visible
        // page.
        vpTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Registration comes last because the sticky PlayingInfoEvent is delivered during
        // register. Its handler calls hideLoading, which needs playerPresenter, and it updates
        // views that must already be set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so the lyric request is repeated whenever the user returns
        // to the screen.
        refreshContent();
    }

    private void refreshContent() {
        // Skipped while the empty-content view is showing or in audio mode, where there are no
        // lyrics.
        if (devNoneContent.getVisibility() != View.VISIBLE && isMusicMode) {
            lyricPresenter.a(deviceId);
        }
    }

    /**
     * Positions other than 0 and 1 leave both indicators as they were.
     */
    private void updateIndicator(int position) {
        switch (position) {
            case 0:
                ivIndicator1.setEnabled(true);
                ivIndicator2.setEnabled(false);
                break;
            case 1:
                ivIndicator1.setEnabled(false);
                ivIndicator2.setEnabled(true);
                break;
        }
    }

    /**
     * Built on first call and kept for the activity's life. onDestroy and the click handlers read
     * the field directly, so initView must have called this first.
     */
    private PlayListPresenter getPlayerPresenter() {
        if (playerPresenter == null) {
            // The callback methods change views and songId, so they rely on being called on the
            // main thread.
            playerPresenter = new PlayListPresenter(new MusicListCallback() {
                @Override
                public void a(int type) {
                    // Tells the presenter's follow-up call whether a loading dialog is already on
                    // screen.
                    boolean isLoadingShowing = MediaPlayerActivity.this.loadingDialog != null
                            && MediaPlayerActivity.this.loadingDialog.isShowing();
                    // Type 3 clears loading and shows the empty state. Other values not handled
                    // here are ignored.
                    switch (type) {
                        case 1:
                            playerPresenter.b(isLoadingShowing);
                            break;
                        case 2:
                            playerPresenter.c(isLoadingShowing);
                            break;
                        case 3:
                            hideLoading();
                            setContentVisible(false);
                            break;
                    }
                }

                @Override
                public void b(int type) {
                    // 已经显示内容则不显示错误信息
                    if (vpTop.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    ToastUtils.a(ErrorMessages.a(type));
                    // setContentVisible(false) turns devNoneContent on, so the next line must
                    // switch it off again before the load-failed view is shown.
                    setContentVisible(false);
                    devNoneContent.setVisibility(View.GONE);
                    devLoadFailed.setVisibility(View.VISIBLE);
                }

                @Override
                public void c(int errorCode) {
                    // 已经显示内容则不显示错误信息
                    if (vpTop.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Handled the same way as b(int): toast, hide content, show the load-failed
                    // view.
                    ToastUtils.a(ErrorMessages.a(errorCode));
                    setContentVisible(false);
                    devNoneContent.setVisibility(View.GONE);
                    devLoadFailed.setVisibility(View.VISIBLE);
                }

                @Override
                public void d(int errorCode) {
                    // 已经显示内容则不显示错误信息
                    if (vpTop.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Handled the same way as b(int) and c(int).
                    ToastUtils.a(ErrorMessages.a(errorCode));
                    setContentVisible(false);
                    devNoneContent.setVisibility(View.GONE);
                    devLoadFailed.setVisibility(View.VISIBLE);
                }

                @Override
                public void c() {
                    // Records the collected state of songId in MusicCollector and selects the
                    // favorite icon. d() below undoes both.
                    MusicCollector.a(songId, true);
                    ToastUtils.a(getString(R.string.add_to_my_favorite_hint));
                    setFavorite(true);
                }

                @Override
                public void d() {
                    MusicCollector.a(songId, false);
                    ToastUtils.a(getString(R.string.cancel_collect_hint));
                    setFavorite(false);
                }

                @Override
                public void e() {
                    // 还原歌词显示状态
                    vpTop.showLoading(0);
                    vpTop.stopLyricTask();
                    vpTop.setLyricText(-1);
                }

                @Override
                public void a(LyricResult result) {
                    // 歌曲变换，丢弃返回值
                    if (result == null || songId == null || result.getSong_id() == null || !songId.contains(result.getSong_id())) {
                        return;
                    }
                    vpTop.setLyrics(result.getLyric());
                    // Asks the lyric presenter again once lyrics are in place, under the same
                    // conditions refreshContent always applies.
                    refreshContent();
                }

                @Override
                public void a(String errorMessage) {
                    ToastUtils.a(errorMessage);
                    // Switches the lyric page to loading state 1, the state whose click retries
                    // through setOnClickLyricLoading.
                    vpTop.showLoading(1);
                }
            }, this);
        }
        return playerPresenter;
    }

    private void initConfig() {
        // The session is kept in a field so onDestroy can release it.
        mqttPresenter = new MqttDeviceSession(this, true);
        deviceId = DeviceIdUtils.b();
        mqttPresenter.a(false, new MqttDeviceSession.ConfigCallback() {
            @Override
            public void a(CommonConfigInfo config) {
                // A null config or an error leaves musicVolume at its default of 1 or at the last
                // value received.
                if (config != null) {
                    musicVolume = config.getMusic_voluem();
                }
            }

            @Override
            public void a(String errorMessage) {
                // ignore
            }
        });
    }

    private void initLyrics() {
        // Any connection callback re-runs refreshContent; the Throwable callback is ignored.
        lyricPresenter = new LyricPresenter(this, new MqttClient.MqttConnectionListener() {
            @Override
            public void a(boolean connectLost, String errorMessage) {
                refreshContent();
            }

            @Override
            public void a(Throwable cause) {

            }
        });
        lyricPresenter.b(deviceId);
        // Paired with lyricPresenter.a(deviceId, 0) in onDestroy.
        lyricPresenter.a(deviceId, 30);
    }

    /**
     * Builds a toast such as the "switched to" text, then the "list order" text, then the "mode"
     * text for "listLoop". It returns null for a null or unknown mode, and the mode event handlers
     * pass that null on to ToastUtils.a.
     */
    private String getModeHint(String playMode) {
        if (playMode == null) {
            return null;
        }
        StringBuilder modeBuilder = new StringBuilder();
        modeBuilder.append(getString(R.string.switched_to));// 切换为
        if (playMode.equals("singleLoop")) {
            modeBuilder.append(getString(R.string.single_loop)); // 单曲循环
        } else if (playMode.equals("listLoop")) {
            modeBuilder.append(getString(R.string.list_order));// 列表顺序
        } else if (playMode.equals("listShuffled")) {
            modeBuilder.append(getString(R.string.random_play)); // 随机播放
        } else {
            return null;
        }
        modeBuilder.append(getString(R.string.mode));// 模式
        return modeBuilder.toString();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so it applies to this exit; other launches keep
        // the default animation.
        if (startedFromMainActivity) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.activity_bottom_exit);
        }
    }

    @Override
    protected void onDestroy() {
        // Sent first, while the lyric presenter is still alive, before lyricPresenter.a() releases
        // it at the end.
        lyricPresenter.a(deviceId, 0);
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        // Unregistering before the views and presenters are torn down keeps events from reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        stopPlayback();
        tvTitle.a();
        // Reads the field directly, so this assumes initView created the presenter.
        playerPresenter.c();
        mqttPresenter.a();
        lyricPresenter.a();
        super.onDestroy();
    }

    /**
     * Shows the content group and hides devNoneContent, or the reverse. devLoadFailed is never
     * touched here, so callers set it themselves.
     */
    private void setContentVisible(boolean visible) {
        int contentVisibility = visible ? View.VISIBLE : View.GONE;
        tvTitle.setVisibility(contentVisibility);
        tvArtist.setVisibility(contentVisibility);
        vpTop.setVisibility(contentVisibility);
        clCenter.setVisibility(contentVisibility);
        rlBottom1.setVisibility(contentVisibility);
        llBottom2.setVisibility(contentVisibility);

        if (!visible) {
            // Dropping the cover background keeps the empty state from showing the previous song's
            // image.
            ivRoot.setBackground(null);
        }

        int exceptionVisibility = visible ? View.GONE : View.VISIBLE;
        devNoneContent.setVisibility(exceptionVisibility);
    }

    /**
     * Enables or disables all six playback controls together.
     */
    private void setControlsEnabled(boolean enabled) {
        ivLast.setEnabled(enabled);
        ivPlay.setEnabled(enabled);
        ivNext.setEnabled(enabled);
        pmvMode.setEnabled(enabled);
        ivFavorite.setEnabled(enabled);
        ivList.setEnabled(enabled);
    }

    /**
     * Splits the usable height between the lyric/cover pager and the controls below it, then sizes
     * each block from that split.
     */
    private void adjustLayout() {
        Rect outRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        int textHeight = DensityUtils.a(this, 160.0F);
        DensityUtils.b(tvTitle, textHeight);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int statusHeight = DensityUtils.a((Context) this);
        // rootHeight starts as the screen height minus a 45 dp offset and the status bar height.
        int rootHeight = metrics.heightPixels - DensityUtils.a(this, 45.0F) - statusHeight;

        // 如果运行环境版本大于5.0，延伸布局到状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar. On
            // API 23 and above, LIGHT_STATUS_BAR also asks for dark status icons.
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            this.getWindow().getDecorView().setSystemUiVisibility(flag);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Only on this branch, where the layout runs under the transparent status bar, rlTitle
            // gets the status bar height.
            DensityUtils.c(rlTitle, statusHeight);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.a(this);
        }

        rlTitle.setBackgroundColor(Color.TRANSPARENT);

        ivBack.setImageResource(R.drawable.arrow_down);

        int topSpacing = DensityUtils.a(this, 27.0F);
        DensityUtils.a(tvArtist, topSpacing);

        // The artist spacing is removed before the ratios below, so it is not counted twice.
        rootHeight -= topSpacing;

        int cdHeight = UrlUtils.a(0.4585538F, rootHeight);
        int lyricHeight = UrlUtils.a(1.2653847F, cdHeight);
        // The controls get whatever the pager leaves: with rootHeight 1200 and lyricHeight 700,
        // bottomHeight is 500. clCenter and both bottom rows are sized from that 500.
        int bottomHeight = rootHeight - lyricHeight;

        vpTop.setLyricItemHeight(lyricHeight);
        DensityUtils.a(vpTop, lyricHeight);

        int pointSize = UrlUtils.a(1.0961539F, cdHeight);
        // The CD container is sized from cdHeight with its own ratio, so it can be a different
        // size from the CD image set on the next line.
        DensityUtils.a(vpTop.getRlCd(), pointSize, pointSize);

        DensityUtils.a(vpTop.getIvCd(), cdHeight, cdHeight);

        DensityUtils.a(clCenter, UrlUtils.a(0.19327731F, bottomHeight));
        DensityUtils.c(clCenter, UrlUtils.a(0.079831935F, bottomHeight));

        DensityUtils.a(rlBottom1, UrlUtils.a(0.394958F, bottomHeight));
        DensityUtils.c(rlBottom1, UrlUtils.a(0.05462185F, bottomHeight));

        DensityUtils.c(llBottom2, UrlUtils.a(0.05462185F, bottomHeight));
    }

    private void pauseAnimation() {
        vpTop.pauseRotation();
        // Pause keeps the CD's rotation where it is; stopPlayback below resets it instead.
        statusAnimation.stop();
    }

    private void resumeAnimation() {
        vpTop.resumeRotation();
        statusAnimation.start();
    }

    private void stopPlayback() {
        // Only onDestroy calls this.
        vpTop.resetRotation();
        statusAnimation.stop();
    }

    private void updateMusicInfo(MusicInfo musicInfo) {
        // Music mode unlocks the second pager page and shows the indicators that audio mode hides.
        vpTop.setNoScroll(false);
        vpTop.setTvLyricsEnabled(true);
        devLoadFailed.setVisibility(View.GONE);
        ivIndicator1.setVisibility(View.VISIBLE);
        ivIndicator2.setVisibility(View.VISIBLE);
        // Null info shows the empty state. isMusicMode is still set to true below, and the
        // controls keep their previous enabled state.
        setContentVisible(musicInfo != null);
        if (musicInfo != null) {
            setControlsEnabled(true);
            setPlayState(musicInfo.getPlayState());
            setPlayMode(musicInfo.getPlayMode());
            SongInfo songInfo = musicInfo.getCurrentSongInfo();
            if (songInfo != null) {
                // When there is no current song, songId keeps its previous value.
                songId = songInfo.getId();
                // 歌词，cd图
                getPlayerPresenter().a(songId, false);
                setSongTitle(songInfo.getTitle());
                loadBackground(songInfo.getHdImgUrl());
                setArtist(songInfo.getArtist());
                setFavorite(songInfo.isCollected());
            }
        }
        isMusicMode = true;
    }

    private void updateAudioInfo(AudioInfo audioInfo) {
        // Audio has no lyric page, so the pager is forced to the cover page and locked. The
        // indicators become INVISIBLE, so they keep their layout space.
        vpTop.setCurrentItem(0);
        vpTop.setNoScroll(true);
        vpTop.setTvLyricsEnabled(false);
        devLoadFailed.setVisibility(View.GONE);
        ivIndicator1.setVisibility(View.INVISIBLE);
        ivIndicator2.setVisibility(View.INVISIBLE);
        setContentVisible(audioInfo != null);
        // Audio info has no artist, so the artist left over from a previous song is cleared.
        setArtist("");

        if (audioInfo != null) {
            setControlsEnabled(true);
            setPlayState(audioInfo.getPlayState());
            setPlayMode(audioInfo.getPlayMode());
            AudioCurrentInfo currentAudio = audioInfo.getCurrentSongInfo();
            if (currentAudio != null) {
                setSongTitle(currentAudio.getTitle());
                loadBackground(currentAudio.getCover_large());
                setFavorite(currentAudio.isCollected());
                // No lyric request is made in audio mode, so songId is only used for commands
                // here.
                songId = currentAudio.getId();
            }
        }
        isMusicMode = false;
    }

    private void loadBackground(String uri) {
        vpTop.loadCover(uri, ivRoot);
    }

    private void setSongTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    private void setArtist(String artist) {
        tvArtist.setText(artist);
    }

    private void setPlayState(String playState) {
        // Null or empty states are ignored and leave the current UI as it was.
        if (TextUtils.isEmpty(playState)) {
            return;
        }
        if (playState.equals(pauseState)) {
            pauseAnimation();
            // The selected state of ivPlay means "playing", and iv_play reads it back to choose
            // its command.
            ivPlay.setSelected(false);
        } else if (playState.equals(playingState)) {
            resumeAnimation();
            ivPlay.setSelected(true);
        }
    }

    private void setPlayMode(String playMode) {
        pmvMode.a(playMode);
    }

    private void setFavorite(boolean isFav) {
        ivFavorite.setSelected(isFav);
    }

    @OnClick(R.id.iv_last)
    void iv_last() {
        // Every playback command is sent only when ConnectionUtils.b() returns true; otherwise the
        // click does nothing.
        if (ConnectionUtils.b()) {
            playerPresenter.a(songId, 2, isMusicMode);
        }
    }

    @OnClick(R.id.iv_play)
    void iv_play() {
        if (ConnectionUtils.b()) {
            // Chosen from the icon state: while playing, ivPlay is selected and 0 is sent; while
            // paused, 1 is sent.
            int playAction = ivPlay.isSelected() ? 0 : 1;
            playerPresenter.a(songId, playAction, isMusicMode);
        }
    }

    @OnClick(R.id.iv_next)
    void iv_next() {
        if (ConnectionUtils.b()) {
            playerPresenter.a(songId, 3, isMusicMode);
        }
    }

    @OnClick(R.id.iv_volume)
    void ivVolume() {
        // Both ConnectionUtils checks must pass before the dialog opens.
        if (!ConnectionUtils.c() || !ConnectionUtils.b()) {
            return;
        }

        // 计算音量条底部高度
        int bottomHeight = this.getWindow().getDecorView().getHeight() - rlBottom1.getBottom();
        int volumeBg = DensityUtils.a(this, 16.0F);
        bottomHeight += volumeBg;

        // 初始化并显示音量Dialog
        if (volumeDialog == null) {
            // The dialog passes each chosen volume to mqttPresenter with deviceId. The reply
            // updates musicVolume, and errors are ignored.
            volumeDialog = new VolumeDialog(this, bottomHeight, yueliangDiao -> mqttPresenter.a(deviceId, yueliangDiao,
                new MqttDeviceSession.ConfigCallback() {
                    @Override
                    public void a(CommonConfigInfo config) {
                        if (config != null) {
                            musicVolume = config.getMusic_voluem();
                        }
                    }

                    @Override
                    public void a(String errorMessage) {
                        // ignore
                    }
                }));
        }

        // Seeds the dialog with the last known volume each time it opens, so config replies
        // received since the last open are shown.
        volumeDialog.a(musicVolume);
        volumeDialog.show();
    }

    @OnClick(R.id.pmv_mode)
    void iv_mode() {
        if (ConnectionUtils.b()) {
            // Asks the mode view for the mode after the current one. The screen changes only when
            // a MusicModeEvent or AudioModeEvent confirms it.
            playerPresenter.a(songId, pmvMode.getNextPlayMode());
        }
    }

    @OnClick(R.id.iv_favorite)
    void iv_favorite() {
        if (!ConnectionUtils.b()) {
            return;
        }
        // Music favorites use their own presenter calls, chosen by the icon state. Audio favorites
        // use the general command with 5 to undo and 4 to add.
        if (isMusicMode) {
            if (ivFavorite.isSelected()) {
                playerPresenter.b(songId);
            } else {
                playerPresenter.a(songId);
            }
        } else {
            if (ivFavorite.isSelected()) {
                playerPresenter.a(songId, 5, isMusicMode);
            } else {
                playerPresenter.a(songId, 4, isMusicMode);
            }
        }
    }

    @OnClick(R.id.iv_list)
    void iv_list() {
        if (!ConnectionUtils.b()) {
            return;
        }
        // 计算列表高度
        int rootView = this.getWindow().getDecorView().getHeight();
        int statusBarHeight = DensityUtils.a((Context) this);
        int topHeight = vpTop.getTop() + vpTop.getIvCd()
            .getTop() + UrlUtils.a(0.45192307F,
            vpTop.getIvCd().getHeight());
        int height = rootView - statusBarHeight - topHeight;

        Intent intent = new Intent();
        intent.setClass(this, PlayListActivity.class);
        intent.putExtra("height", height);

        // EventBus设置数据
        EventBus.getDefault().removeStickyEvent(PlayModeEvent.class);
        EventBus.getDefault().postSticky(new PlayModeEvent(isMusicMode, pmvMode.getCurrentPlayMode()));

        intent.putExtra("playMode", pmvMode.getCurrentPlayMode());
        intent.putExtra("isPlayingMusic", isMusicMode);

        startActivity(intent);
        overridePendingTransition(R.anim.popup_bottom_enter, R.anim.anim_out);
    }

    @OnClick(R.id.dev_load_failed)
    void dev_load_failed() {
        // Hidden before the retry. When ConnectionUtils.b() fails, the view stays hidden.
        devLoadFailed.setVisibility(View.GONE);
        if (ConnectionUtils.b()) {
            playerPresenter.a(true);
        }
    }

    @Override
    public void showLoading(int resId) {
        // Both loading variants pass the same 10000 ms value to showTimedLoading.
        showTimedLoading(resId, null, 10000L);
    }

    @Override
    public void showDialog(int resId, DialogInterface.OnDismissListener onDismissListener) {
        showTimedLoading(resId, onDismissListener, 10000L);
    }

    @Override
    public void hideLoading() {
        // The sticky event handler calls this, which is why playerPresenter has to exist before
        // register in initView.
        playerPresenter.a();
        showLoadingText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStatusChangeEvent(NetworkStatusEvent event) {
        // Only a false state shows a toast; the return of the network brings no message.
        if (!event.a()) {
            ToastUtils.a(R.string.net_work_error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeakerStopPlayEvent(SpeakerStopPlayEvent event) {
        // Any other state is ignored.
        if (event.a()) {
            hideLoading();
            if (PhiLinkCache.a().b() instanceof PlayListActivity) {
                // 延后一点关闭播放页
                Handler handler = new Handler();
                handler.postDelayed(() -> finish(), 200);
            } else {
                finish();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayingInfoStickyEvent(PlayingInfoEvent event) {
        hideLoading();
        // true means audio. In music mode the lyric state is cleared first, so the old song's
        // lines do not stay on screen while the new song loads.
        if (event.a()) {
            updateAudioInfo(event.c());
        } else {
            playerPresenter.b();
            vpTop.stopLyricTask();
            vpTop.setLyricText(-1);
            updateMusicInfo(event.b());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCollectEvent(MusicCollectEvent event) {
        MusicInfo musicInfo = event.a();
        // Confirms a music favorite change with a toast and syncs the icon; null info is ignored.
        if (musicInfo != null) {
            ToastUtils.a(
                getString((musicInfo.isCollected()) ? R.string.add_to_my_favorite_hint : R.string.cancel_collect_hint));
            setFavorite(musicInfo.isCollected());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioCollectEvent(AudioCollectEvent event) {
        AudioInfo audioInfo = event.a();
        // Same as the music case, read from the audio item's collected flag.
        if (audioInfo != null) {
            ToastUtils.a(
                getString((audioInfo.isIsCollected()) ? R.string.add_to_my_favorite_hint : R.string.cancel_collect_hint));
            setFavorite(audioInfo.isIsCollected());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicModeEvent(MusicModeEvent event) {
        hideLoading();
        MusicInfo musicInfo = event.a();
        if (musicInfo != null) {
            setPlayMode(musicInfo.getPlayMode());
            // Replacing the sticky PlayModeEvent lets a PlayListActivity opened later see the
            // confirmed mode. The true flag marks music.
            EventBus.getDefault().removeStickyEvent(PlayModeEvent.class);
            EventBus.getDefault().postSticky(new PlayModeEvent(true, musicInfo.getPlayMode()));
            ToastUtils.a(getModeHint(musicInfo.getPlayMode()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioModeEvent(AudioModeEvent event) {
        hideLoading();
        AudioInfo audioInfo = event.a();
        if (audioInfo != null) {
            setPlayMode(audioInfo.getPlayMode());
            EventBus.getDefault().removeStickyEvent(PlayModeEvent.class);
            // Same as the music case, with false marking audio.
            EventBus.getDefault().postSticky(new PlayModeEvent(false, audioInfo.getPlayMode()));
            ToastUtils.a(getModeHint(audioInfo.getPlayMode()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStateEvent(DeviceOnlineStateEvent event) {
        if (!event.a()) {
            ToastUtils.a(PhApplication.a().getString(R.string.speaker_offline));
            hideLoading();
            // Stops the animations and deselects the play button before the screen closes.
            setPlayState(pauseState);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLyricsScrollEvent(LyricsScrollEvent event) {
        // One line index drives both the highlight and the lyric text.
        vpTop.setCurrentLine(event.a());
        vpTop.setLyricText(event.a());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayStatusChangeEvent(MusicPlayStatusEvent event) {
        // Status updates are used only in music mode and only when their id matches songId by
        // substring.
        if (!isMusicMode) {
            return;
        }
        MusicPlayStatus status = event.a();
        if (songId == null || status.getMusic_id() == null || !songId.contains(status.getMusic_id())) {
            return;
        }
        switch (status.getStatus()) {
            // Status 1 has no break, so after restarting the lyric task it falls through to status
            // 2's seek to play_time. Removing that fall-through would leave a restarted song
            // unsynced. Status values not listed are ignored.
            case 1:
                // 歌曲开始时重置歌词状态，然后同步进度
                vpTop.restartLyricTask();
            case 2:
                vpTop.seekLyric(status.getPlay_time());
                break;
            case 3:
                // 滚动歌词
                vpTop.syncLyricOffset(status.getPlay_time());
                break;
            case 4:
                // Stops scrolling and clears the highlight with -1.
                vpTop.stopLyricTask();
                vpTop.setCurrentLine(-1);
                break;
        }
    }
}
