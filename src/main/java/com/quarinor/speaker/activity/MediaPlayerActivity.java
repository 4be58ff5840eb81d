/*
 * Shows the speaker's current music or audio track as a spinning CD cover with title, artist, play
 * mode and favourite state, and sends playback commands back through MusicPresenter. Track data
 * arrives two ways: through the presenter's PlayView callbacks after loadStatus, and through
 * EventBus events, chiefly the sticky AudioOrMusicEvent. Both paths end in showMusicInfo or
 * showAudioInfo, which set currentSongId and isMusic for the click handlers to hand on. They also
 * drive the CD ObjectAnimator and the status AnimationDrawable through updatePlayState. initView
 * must build the animators and presenter before registering with EventBus, and onDestroy
 * unregisters and releases them.
 */
package com.quarinor.speaker.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.ErrorMessages;
import com.quarinor.speaker.event2.AudioCollectEvent;
import com.quarinor.speaker.event2.AudioModeEvent;
import com.quarinor.speaker.event2.AudioOrMusicEvent;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.event2.FlagEvent;
import com.quarinor.speaker.event2.MusicCollectEvent;
import com.quarinor.speaker.event2.MusicModeEvent;
import com.quarinor.speaker.event2.ResultEvent;
import com.quarinor.speaker.event.NetworkStatusChangeEvent;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.presenter.MusicPresenter;
import com.quarinor.speaker.presenter.PlayStatePresenter;
import com.quarinor.speaker.presenter.view.DialogProgressView;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.util.AppActivityManager;
import com.quarinor.speaker.util.CommonUtils;
import com.quarinor.speaker.util.DensityUtil;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.MyMarqueeTextView;
import com.quarinor.speaker.views.PlayModeView;
import com.quarinor.speaker.views.drawable.DrawablePlaceholder;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.msgcenter.bean.SongInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPlayerActivity extends BaseActivity implements DialogProgressView {
  /**
   * CD旋转一圈的时间
   */
  private static final long DURATION_CD_ROTATION = 20000;
  /**
   * Read from the launching intent; when true, finish plays a fade-in and bottom-exit transition
   * instead of the default one.
   */
  private boolean startFromMainActivity;
  /**
   * Taken from ivStatus's drawable in initView, so that image must hold an AnimationDrawable or
   * the cast throws; it is started and stopped together with the CD rotation.
   */
  private AnimationDrawable statusAnimation;

  @Override
  public void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_media_player);
  }

  @Override
  public void initView() {
    // Controls stay disabled until the first music or audio info arrives and showMusicInfo or
    // showAudioInfo enables them.
    startFromMainActivity = getIntent().getBooleanExtra("startFromMainActivity", false);
    setControlsEnabled(false);
    initLayoutSizes();
    tvTitle.setControlWhenWindowFocusChanged(false);
    tvTitle.setFadingEdgeLength(0);
    // The animator and statusAnimation must exist before EventBus registration below, because a
    // sticky AudioOrMusicEvent is delivered during register and reaches updatePlayState.
    cdAnimator = createCdAnimator();
    statusAnimation = (AnimationDrawable) ivStatus.getDrawable();
    presenter = new MusicPresenter(new PlayView() {
      @Override
      public void showPlayStatus(int status) {
        boolean hasDialog = loadingDialog != null && loadingDialog.isShowing();
        // Status 1 loads music info and 2 loads audio info, passing whether a loading dialog is
        // already up. Status 3 hides the loading dialog and the player controls, which leaves only
        // the empty-content view. Other values are ignored.
        switch (status) {
          case 1:
            presenter.loadMusic(hasDialog);
            break;
          case 2:
            presenter.loadAudio(hasDialog);
            break;
          case 3:
            onFinished();
            setControlsVisible(false);
            break;
          default:
            break;
        }
      }

      @Override
      public void onPlayModeChanged(String playMode) {
      }

      @Override
      public void showMusicInfo(MusicInfo musicInfo) {
        MediaPlayerActivity.this.showMusicInfo(musicInfo);
      }

      @Override
      public void showAudioInfo(AudioInfo audioInfo) {
        MediaPlayerActivity.this.showAudioInfo(audioInfo);
      }

      @Override
      public void onMusicInfoError(int error) {
        ToastUtil.show(ErrorMessages.getErrorMessage(error));
        // The failure view only replaces the player when llTop is hidden, meaning no track is on
        // screen yet; with a track already showing, only the toast appears.
        if (llTop.getVisibility() != View.VISIBLE) {
          setControlsVisible(false);
          devNoneContent.setVisibility(View.GONE);
          devLoadFailed.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAudioInfoError(int error) {
        ToastUtil.show(ErrorMessages.getErrorMessage(error));
        if (llTop.getVisibility() != View.VISIBLE) {
          setControlsVisible(false);
          devNoneContent.setVisibility(View.GONE);
          devLoadFailed.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onStatusError(int error) {
        ToastUtil.show(ErrorMessages.getErrorMessage(error));
        if (llTop.getVisibility() != View.VISIBLE) {
          setControlsVisible(false);
          devNoneContent.setVisibility(View.GONE);
          devLoadFailed.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onCollected() {
        // Marks currentSongId as collected and selects the favorite icon; onUncollected below does
        // the reverse.
        PlayStatePresenter.setStickyItemCollected(currentSongId, true);
        ToastUtil.show(getString(R.string.add_to_my_favorite_hint));
        setFavoriteState(true);
      }

      @Override
      public void onUncollected() {
        PlayStatePresenter.setStickyItemCollected(currentSongId, false);
        ToastUtil.show(getString(R.string.cancel_collect_hint));
        setFavoriteState(false);
      }
    }, this);
    // The speaker's pushed play state reaches this screen through PlayStatePresenter.
    PlayStatePresenter.getInstance().register();
    EventBus.getDefault().register(this);
    // Passes true only when no sticky AudioOrMusicEvent is stored, which is exactly the case where
    // register delivered nothing to onPlayingInfoStickyEvent.
    presenter.loadStatus(EventBus.getDefault().getStickyEvent(AudioOrMusicEvent.class) == null);
  }

  /**
   * Builds the toast text from the switched_to string, a mode name and the mode string. It returns
   * null for a null mode or any mode other than the three listed.
   */
  private String getModeLabel(String mode) {
    if (mode != null) {
      StringBuilder sb = new StringBuilder();
      sb.append(getString(R.string.switched_to));
      switch (mode) {
        case "listLoop":
          sb.append(getString(R.string.list_order));
          break;
        case "listShuffled":
          sb.append(getString(R.string.random_play));
          break;
        case "singleLoop":
          sb.append(getString(R.string.single_loop));
          break;
        default:
          return null;
      }
      sb.append(getString(R.string.mode));
      return sb.toString();
    }
    return null;
  }

  @Override
  public void finish() {
    super.finish();
    if (startFromMainActivity) {
      overridePendingTransition(android.R.anim.fade_in, R.anim.activity_bottom_exit);
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistering first keeps later events from reaching this screen's views while it is being
    // torn down.
    EventBus.getDefault().unregister(this);
    resetCdRotation();
    tvTitle.forceWindowFocusLost();
    presenter.release();
    super.onDestroy();
  }

  @BindView(R.id.ll_top)
  LinearLayout llTop;
  @BindView(R.id.tv_title)
  MyMarqueeTextView tvTitle;
  @BindView(R.id.rl_center)
  RelativeLayout rlCenter;
  @BindView(R.id.rl_bottom1)
  RelativeLayout rlBottom1;
  @BindView(R.id.rl_bottom2)
  RelativeLayout rlBottom2;
  @BindView(R.id.dev_load_failed)
  DefaultExceptionView devLoadFailed;
  @BindView(R.id.dev_none_content)
  DefaultExceptionView devNoneContent;

  /**
   * devNoneContent is always set to the opposite of the player sections, so hiding the player
   * shows the empty-content view.
   */
  private void setControlsVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    tvTitle.setVisibility(visibility);
    llTop.setVisibility(visibility);
    rlCenter.setVisibility(visibility);
    rlBottom1.setVisibility(visibility);
    rlBottom2.setVisibility(visibility);
    devNoneContent.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_last)
  ImageView ivLast;
  @BindView(R.id.iv_play)
  ImageView ivPlay;
  @BindView(R.id.iv_next)
  ImageView ivNext;
  @BindView(R.id.pmv_mode)
  PlayModeView pmvMode;
  @BindView(R.id.iv_favorite)
  ImageView ivFavorite;
  @BindView(R.id.iv_list)
  ImageView ivList;
  @BindView(R.id.tv_artist)
  TextView tvArtist;
  @BindView(R.id.iv_status)
  ImageView ivStatus;

  private void setControlsEnabled(boolean enabled) {
    ivLast.setEnabled(enabled);
    ivPlay.setEnabled(enabled);
    ivNext.setEnabled(enabled);
    pmvMode.setEnabled(enabled);
    ivFavorite.setEnabled(enabled);
    ivList.setEnabled(enabled);
  }

  /**
   * Fixes the heights of the four sections to 325, 28, 80 and 38 dp and subtracts them, plus a 45
   * dp margin and the status bar, from the screen height. The rest is spread as margins.
   */
  private void initLayoutSizes() {
    ivBack.setImageResource(R.drawable.arrow_down);
    DensityUtil.setWidth(tvTitle, DensityUtil.dpToPixelInt(this, 160));

    int screenHeight = getResources().getDisplayMetrics().heightPixels;

    int margin0 = DensityUtil.dpToPixelInt(this, 45);
    int minusHeight = 0;
    int statusBarHeight = DensityUtil.getStatusBarHeight(this);
    minusHeight += margin0;
    minusHeight += statusBarHeight;

    int layoutHeight = DensityUtil.dpToPixelInt(this, 325);
    int restHeight = screenHeight - minusHeight - layoutHeight;
    DensityUtil.setHeight(llTop, layoutHeight);

    layoutHeight = DensityUtil.dpToPixelInt(this, 28);
    restHeight -= layoutHeight;
    DensityUtil.setHeight(rlCenter, layoutHeight);

    layoutHeight = DensityUtil.dpToPixelInt(this, 80);
    restHeight -= layoutHeight;
    DensityUtil.setHeight(rlBottom1, layoutHeight);

    layoutHeight = DensityUtil.dpToPixelInt(this, 38);
    restHeight -= layoutHeight;
    DensityUtil.setHeight(rlBottom2, layoutHeight);

    // The height left over is shared out as margins between the sections
    int margin = CommonUtils.scaleToInt(0.3909091f, restHeight);
    DensityUtil.setMarginBottom(rlBottom2, margin);

    margin = CommonUtils.scaleToInt(0.12727273f, restHeight);
    DensityUtil.setMarginTop(llTop, margin);

    margin = CommonUtils.scaleToInt(0.10909091f, restHeight);
    DensityUtil.setMarginTop(rlCenter, margin);

    margin = CommonUtils.scaleToInt(0.18181819f, restHeight);
    DensityUtil.setMarginTop(rlBottom1, margin);

    margin = CommonUtils.scaleToInt(0.19090909f, restHeight);
    DensityUtil.setMarginTop(rlBottom2, margin);
  }

  @OnClick(R.id.dev_load_failed)
  void dev_load_failed() {
    devLoadFailed.setVisibility(View.GONE);
    if (AltemexManager.isDeviceReady()) {
      presenter.loadStatus(true);
    }
  }

  /**
   * Id of the track on screen, sent with every presenter command and used when storing the
   * collected state; it keeps its previous value when an update carries no current track.
   */
  private String currentSongId;
  private MusicPresenter presenter;
  private ObjectAnimator cdAnimator;
  /**
   * Play time of the CD animator saved when it stops, so a later resume can seek back to the same
   * angle instead of restarting from 0°.
   */
  private long pausedPlayTime;
  /**
   * Last cover url requested, used by loadCover to skip reloading the same image on repeated info
   * updates.
   */
  private String coverUrl;
  private int playListHeight;

  private final String playingState = "playing";
  private final String pausedState = "pause";

  /**
   * True after music info was shown and false after audio info; it picks which presenter calls the
   * favourite button makes and is passed with every playback command.
   */
  private boolean isMusic = true;
  @BindView(R.id.iv_cd)
  ImageView ivCd;

  /**
   * One full turn every 20 seconds at a constant speed, repeating forever, until it is cancelled
   * or ended.
   */
  private ObjectAnimator createCdAnimator() {
    ObjectAnimator animator = ObjectAnimator.ofFloat(ivCd, "rotation", 0, 360);
    animator.setDuration(DURATION_CD_ROTATION);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    return animator;
  }

  /**
   * cancel leaves the CD at its current angle. For example, pausing 5000 ms into a turn saves
   * 5000, which is a quarter turn (90°).
   */
  private void pauseCdRotation() {
    if (cdAnimator.isRunning()) {
      pausedPlayTime = cdAnimator.getCurrentPlayTime();
    }
    cdAnimator.cancel();
    statusAnimation.stop();
  }

  private void resumeCdRotation() {
    // Saving the time before ending means a repeated "playing" update restarts at the same point
    // instead of jumping back to 0°.
    if (cdAnimator.isRunning()) {
      pausedPlayTime = cdAnimator.getCurrentPlayTime();
    }
    cdAnimator.end();
    cdAnimator.start();
    // Seeking after start continues the turn from pausedPlayTime; after a reset that value is 0,
    // so rotation starts over.
    cdAnimator.setCurrentPlayTime(pausedPlayTime);
    statusAnimation.start();
  }

  private void resetCdRotation() {
    // Clearing pausedPlayTime makes the next resume start from 0°.
    pausedPlayTime = 0;
    cdAnimator.end();
    statusAnimation.stop();
  }

  private void showMusicInfo(MusicInfo musicInfo) {
    devLoadFailed.setVisibility(View.GONE);
    tvArtist.setVisibility(View.VISIBLE);

    // A null info hides the player and shows the empty-content view. A non-null info without a
    // current song updates only play state and mode.
    setControlsVisible(musicInfo != null);
    if (musicInfo != null) {
      setControlsEnabled(true);
      updatePlayState(musicInfo.getPlayState());
      updatePlayMode(musicInfo.getPlayMode());
      SongInfo songInfo = musicInfo.getCurrentSongInfo();
      if (songInfo != null) {
        setTitleText(songInfo.getTitle());
        loadCover(songInfo.getHdImgUrl());
        setArtistText(songInfo.getArtist());
        setFavoriteState(songInfo.isCollected());
        currentSongId = songInfo.getId();
      }
    }
    // isMusic is set even when musicInfo is null.
    isMusic = true;
  }

  private void showAudioInfo(AudioInfo audioInfo) {
    devLoadFailed.setVisibility(View.GONE);
    // Audio items have no artist line; their tags go into tvArtist, which is hidden here.
    tvArtist.setVisibility(View.GONE);

    setControlsVisible(audioInfo != null);
    if (audioInfo != null) {
      setControlsEnabled(true);
      updatePlayState(audioInfo.getPlayState());
      updatePlayMode(audioInfo.getPlayMode());
      AudioCurrentInfo audioCurrentInfo = audioInfo.getCurrentSongInfo();
      if (audioCurrentInfo != null) {
        setTitleText(audioCurrentInfo.getTitle());
        loadCover(audioCurrentInfo.getCover_large());
        setArtistText(audioCurrentInfo.getTags());
        setFavoriteState(audioCurrentInfo.isCollected());
        currentSongId = audioCurrentInfo.getId();
      }
    }
    isMusic = false;
  }

  private void setTitleText(CharSequence title) {
    tvTitle.setText(title);
  }

  private void loadCover(String url) {
    // The url is stored before loading, so a url whose load failed is not requested again by later
    // updates that carry the same url.
    if (TextUtils.isEmpty(coverUrl) || !coverUrl.equals(url)) {
      coverUrl = url;
      // The first attempt asks for the url with this suffix; if that load fails, onException below
      // reloads the url as given.
      final String finalUrl = url + "@w_400,h_400";
      LogUtil.debug("setCd: " + finalUrl);
      GlideRequestManager.get(this)
          .load(finalUrl)
          .placeholder(new DrawablePlaceholder(getResources(), R.drawable.player_cd))
          .transform(new GlideCircleTransform(MediaPlayerActivity.this))
          .listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean
                isFromMemoryCache, boolean isFirstResource) {
              // Returning false lets Glide put the loaded image into ivCd as usual.
              return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
              // Retry with the original url
              GlideRequestManager.get(MediaPlayerActivity.this)
                  .load(url)
                  .placeholder(new DrawablePlaceholder(getResources(), R.drawable.player_cd))
                  .transform(new GlideCircleTransform(MediaPlayerActivity.this))
                  .into(ivCd);
              // Returning true tells Glide the failure is handled, so it does not show its own
              // error image over the retry.
              return true;
            }
          })
          .into(ivCd);
    }
  }

  private void setArtistText(String artist) {
    tvArtist.setText(artist);
  }

  private void updatePlayState(String playState) {
    // Only the exact strings "pause" and "playing" change anything; null, empty or other states
    // leave the animation and button as they are.
    if (!TextUtils.isEmpty(playState)) {
      if (playState.equals(pausedState)) {
        pauseCdRotation();
        ivPlay.setSelected(false);
      } else if (playState.equals(playingState)) {
        resumeCdRotation();
        // ivPlay's selected state stands for playing, and iv_play reads it to choose which command
        // to send.
        ivPlay.setSelected(true);
      }
    }
  }

  private void updatePlayMode(String playMode) {
    pmvMode.setPlayMode(playMode);
  }

  private void setFavoriteState(boolean on) {
    ivFavorite.setSelected(on);
  }

  @OnClick(R.id.iv_last)
  void iv_last() {
    if (AltemexManager.isDeviceReady()) {
      presenter.controlPlayback(currentSongId, 2, isMusic);
    }
  }

  @OnClick(R.id.iv_play)
  void iv_play() {
    if (AltemexManager.isDeviceReady()) {
      // Sends 0 while the button shows playing and 1 otherwise, so the command follows the state
      // last reported by the speaker.
      int cmd = ivPlay.isSelected() ? 0 : 1;
      presenter.controlPlayback(currentSongId, cmd, isMusic);
    }
  }

  @OnClick(R.id.iv_next)
  void iv_next() {
    if (AltemexManager.isDeviceReady()) {
      presenter.controlPlayback(currentSongId, 3, isMusic);
    }
  }

  @OnClick(R.id.pmv_mode)
  void iv_mode() {
    if (AltemexManager.isDeviceReady()) {
      presenter.changePlayMode(currentSongId, pmvMode.getNextPlayMode());
    }
  }

  /**
   * Music favorites use collectMusic/uncollectMusic, audio goes through controlPlayback: 5 when already
   * selected, 4 otherwise.
   */
  @OnClick(R.id.iv_favorite)
  void iv_favorite() {
    if (AltemexManager.isDeviceReady()) {
      if (isMusic) {
        if (ivFavorite.isSelected()) {
          presenter.uncollectMusic(currentSongId);
        } else {
          presenter.collectMusic(currentSongId);
        }
      } else {
        if (ivFavorite.isSelected()) {
          presenter.controlPlayback(currentSongId, 5, isMusic);
        } else {
          presenter.controlPlayback(currentSongId, 4, isMusic);
        }
      }
    }
  }

  @OnClick(R.id.iv_list)
  void iv_list() {
    if (AltemexManager.isDeviceReady()) {
      // Height for the play list screen: the window height minus the status bar, minus the offsets
      // of llTop and the CD, minus a share of the CD's height.
      playListHeight = getWindow().getDecorView().getHeight() - DensityUtil.getStatusBarHeight(this) - llTop.getTop() - ivCd.getTop() - CommonUtils.scaleToInt(0.45192307f, ivCd.getHeight());
      Intent intent = new Intent();
      intent.setClass(MediaPlayerActivity.this, PlayListActivity.class);
      intent.putExtra("height", playListHeight);
      // The list screen gets the media kind and play mode both as a replaced sticky ResultEvent
      // and as intent extras.
      EventBus.getDefault().removeStickyEvent(ResultEvent.class);
      EventBus.getDefault().postSticky(new ResultEvent(isMusic, pmvMode.getCurrentPlayMode()));
      intent.putExtra("playMode", pmvMode.getCurrentPlayMode());
      intent.putExtra("isPlayingMusic", isMusic);
      startActivity(intent);
      overridePendingTransition(R.anim.popup_bottom_enter, R.anim.anim_out);

    }

  }

  @Override
  public void showProgress(int stringId) {
    showDialog(stringId, (DialogInterface.OnDismissListener) null);
  }

  @Override
  public void showDialog(int drawableId, DialogInterface.OnDismissListener listener) {
    // Calls the BaseActivity version directly, since calling this class's showProgress would loop
    // back into showDialog. The listener is attached only if a dialog object exists.
    super.showProgress(drawableId);
    if (loadingDialog != null) {
      loadingDialog.setOnDismissListener(listener);
    }
  }

  @Override
  public void onFinished() {
    hideLoading();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkStatusChangeEvent(NetworkStatusChangeEvent event) {
    if (!event.getNetworkIsAble()) {
      ToastUtil.showResString(R.string.net_work_error);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSpeakerStopPlayEvent(FlagEvent flagEvent) {
    // When playback stops, the loading dialog is hidden. The screen closes itself after 200 ms
    // only if the play list screen is on top; otherwise it stays open.
    if (flagEvent.isStopped()) {
      onFinished();
      if (AppActivityManager.getInstance().getTopActivity() instanceof PlayListActivity) {
        new Handler().postDelayed(this::closeSelf, 200);
      }
    }
  }

  void closeSelf() {
    finish();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onPlayingInfoStickyEvent(AudioOrMusicEvent isPlayingEvent) {
    // Also runs during register() when a sticky event exists, so views must be bound before
    // initView registers.
    onFinished();
    if (isPlayingEvent.isMusic()) {
      showMusicInfo(isPlayingEvent.getMusicInfo());
    } else {
      showAudioInfo(isPlayingEvent.getAudioInfo());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMusicCollectEvent(MusicCollectEvent musicCollectEvent) {
    MusicInfo musicInfo = musicCollectEvent.getMusicInfo();
    if (musicInfo != null) {
      ToastUtil.show(getString(musicInfo.isCollected() ? R.string.add_to_my_favorite_hint : R.string.cancel_collect_hint));
      setFavoriteState(musicInfo.isCollected());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAudioCollectEvent(AudioCollectEvent audioModeEvent) {
    AudioInfo audioInfo = audioModeEvent.getAudioInfo();
    if (audioInfo != null) {
      ToastUtil.show(getString(audioInfo.isIsCollected() ? R.string.add_to_my_favorite_hint : R.string.cancel_collect_hint));
      setFavoriteState(audioInfo.isIsCollected());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMusicModeEvent(MusicModeEvent musicModeEvent) {
    // The loading dialog is hidden even when the event carries no info. With info, the mode view,
    // the sticky ResultEvent for the list screen and a toast are all updated to the new mode.
    onFinished();
    MusicInfo musicInfo = musicModeEvent.getMusicInfo();
    if (musicInfo != null) {
      updatePlayMode(musicInfo.getPlayMode());
      EventBus.getDefault().removeStickyEvent(ResultEvent.class);
      EventBus.getDefault().postSticky(new ResultEvent(true, musicInfo.getPlayMode()));
      ToastUtil.show(getModeLabel(musicInfo.getPlayMode()));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAudioModeEvent(AudioModeEvent audioModeEvent) {
    onFinished();
    AudioInfo audioInfo = audioModeEvent.getAudioInfo();
    if (audioInfo != null) {
      updatePlayMode(audioInfo.getPlayMode());
      EventBus.getDefault().removeStickyEvent(ResultEvent.class);
      EventBus.getDefault().postSticky(new ResultEvent(false, audioInfo.getPlayMode()));
      ToastUtil.show(getModeLabel(audioInfo.getPlayMode()));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceOnlineStateEvent(DeviceOnlineStateEvent event) {
    // Going offline pauses the CD and status animations, hides the loading dialog and closes the
    // screen; coming back online does nothing here.
    if (!event.isOnline()) {
      ToastUtil.show(PhApplication.getInstance().getString(R.string.speaker_offline));
      onFinished();
      updatePlayState(pausedState);
      finish();
    }
  }
}
