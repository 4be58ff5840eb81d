/*
 * Shows the current music or audio queue of the speaker in a translucent popup at the bottom of
 * the screen, and plays an item when the user taps it. initView sizes the window from intent
 * extras and builds the adapter, then asks a MusicPresenter for the list chosen by playingMusic;
 * the presenter's callbacks switch between the content area and the failure view and fill the
 * adapter. A MusicPlayPresenter plays tapped items and reports source switches, which flip
 * playingMusic and reload the list. EventBus subscriptions keep the highlighted item and the
 * play-mode label current, and close the popup when playback stops or the device goes offline.
 */
package com.quarinor.speaker.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.MusicListAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.event2.AudioOrMusicEvent;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.event2.FlagEvent;
import com.quarinor.speaker.event2.ResultEvent;
import com.quarinor.speaker.presenter.MusicPlayPresenter;
import com.quarinor.speaker.presenter.MusicPresenter;
import com.quarinor.speaker.presenter.view.DialogProgressView;
import com.quarinor.speaker.presenter.view.LoadingView2;
import com.quarinor.speaker.presenter.view.PlayView;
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

public class PlayListActivity extends BaseActivity implements DialogProgressView, LoadingView2 {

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

  MusicListAdapter adapter;

  /**
   * Holds one of "singleLoop", "listLoop" or "listShuffled" as the explain builders compare it; it
   * is set from the intent and replaced by each ResultEvent.
   */
  private String playMode;
  /**
   * Decides which list is loaded, which item type the click handler casts to, and the last flag
   * passed to playItem; it defaults to true when the extra is absent.
   */
  private boolean playingMusic;
  private MusicPresenter listPresenter;
  private MusicPlayPresenter playPresenter;

  @Override
  public void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_play_list);
  }

  @Override
  public void initView() {
    WindowManager.LayoutParams lp = getWindow().getAttributes();

    playingMusic = getIntent().getBooleanExtra("isPlayingMusic", true);
    lp.height = getIntent().getIntExtra("height", 0);
    // Height comes from the caller; an alpha of 0.95 makes the popup slightly translucent over the
    // screen below.
    lp.alpha = 0.95f;

    getWindow().setAttributes(lp);
    getWindow().setGravity(Gravity.BOTTOM);

    playMode = getIntent().getStringExtra("playMode");
    pmvMode.setPlayMode(playMode);

    adapter = new MusicListAdapter(this, lvMusic, playingMusic);
    lvMusic.setAdapter(adapter);

    // Both list types are handled the same way: success shows llContent and hides the failure view
    // before filling the adapter, and an error does the reverse, leaving the failure view visible
    // as the retry target.
    listPresenter = new MusicPresenter(new PlayView() {

      @Override
      public void showMusicList(List<MusicList> musicList) {
        llContent.setVisibility(View.VISIBLE);
        devLoadListFailed.setVisibility(View.GONE);
        PlayListActivity.this.showMusicList(musicList);
      }

      @Override
      public void onCurrentMusicListError() {
        llContent.setVisibility(View.GONE);
        devLoadListFailed.setVisibility(View.VISIBLE);
      }

      @Override
      public void showAudioList(List<AudioCurrentInfo> audioList) {
        llContent.setVisibility(View.VISIBLE);
        devLoadListFailed.setVisibility(View.GONE);
        PlayListActivity.this.showAudioList(audioList);
      }

      @Override
      public void onCurrentAudioListError() {
        llContent.setVisibility(View.GONE);
        devLoadListFailed.setVisibility(View.VISIBLE);
      }
    }, this);

    // playPresenter is used here only for playItem and for source-switch notifications.
    playPresenter = new MusicPlayPresenter(new PlayView(), this);

    loadPlayList();

    lvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until the device reports ready.
        if (AltemexManager.isDeviceReady()) {
          if (playingMusic) {
            // The cast relies on the adapter holding MusicList items while playingMusic is true,
            // and AudioCurrentInfo items otherwise.
            MusicList item = (MusicList) adapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.getId())) {
              playMusicItem(item.getId(), item.isIsCollected());
            }
          } else {
            AudioCurrentInfo item = (AudioCurrentInfo) adapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.getId())) {
              playMusicItem(item.getId(), item.isCollected());
            }
          }
        }
      }
    });

    // Reload the list when playback switches between music and audio.
    playPresenter.setOnPlaySourceSwitchListener(playSource -> switchPlaySource(playSource));

    // Registration comes last because sticky events are delivered at once on register, and their
    // handlers need the adapter and pmvMode to be set up.
    EventBus.getDefault().register(this);
  }

  /**
   * A null or unrecognised source leaves the flag and list unchanged; "switch_audio" calls
   * loadCurrentAudio directly, which is what loadPlayList would do with the flag false.
   */
  private void switchPlaySource(String playSource) {
    if (playSource != null) {
      if (playSource.equals("switch_music")) {
        playingMusic = true;
        loadPlayList();
      } else if (playSource.equals("switch_audio")) {
        playingMusic = false;
        listPresenter.loadCurrentAudio();
      }
    }
  }

  private void loadPlayList() {
    if (playingMusic) {
      listPresenter.loadCurrentMusic();
    } else {
      listPresenter.loadCurrentAudio();
    }
  }

  private void playMusicItem(String itemId, boolean isCollected) {
    if (!TextUtils.isEmpty(itemId)) {
      playPresenter.playItem(itemId, false, isCollected, playingMusic);
    }
  }

  private void showMusicList(List<MusicList> musicList) {
    tvListExplain.setText(buildMusicExplain(musicList));
    adapter.setMusicList(musicList);
  }

  /**
   * Returns null for a null list, and setText(null) shows empty text. With playMode "listLoop" and
   * 12 items the label is the list_order string followed by "(12", unit_a_song and ")"; an
   * unrecognised mode leaves only the bracketed count.
   */
  private String buildMusicExplain(List<MusicList> musicList) {
    if (musicList == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    if (playMode.equals("singleLoop")) {
      sb.append(getString(R.string.single_loop));
    } else if (playMode.equals("listLoop")) {
      sb.append(getString(R.string.list_order));
    } else if (playMode.equals("listShuffled")) {
      sb.append(getString(R.string.random_play));
    }
    sb.append("(").append(musicList.size())
        .append(getString(R.string.unit_a_song)).append(")");
    return sb.toString();
  }

  private void showAudioList(List<AudioCurrentInfo> audioList) {
    tvListExplain.setText(buildAudioExplain(audioList));
    adapter.setAudioList(audioList);
  }

  /**
   * Builds the label the same way as buildMusicExplain, but counts items with the unit_one string.
   */
  private String buildAudioExplain(List<AudioCurrentInfo> audioList) {
    if (audioList == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    if (playMode.equals("singleLoop")) {
      sb.append(getString(R.string.single_loop));
    } else if (playMode.equals("listLoop")) {
      sb.append(getString(R.string.list_order));
    } else if (playMode.equals("listShuffled")) {
      sb.append(getString(R.string.random_play));
    }
    sb.append("(").append(audioList.size())
        .append(getString(R.string.unit_one)).append(")");
    return sb.toString();
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish so the popup leaves with the bottom-exit animation.
    overridePendingTransition(R.anim.anim_in, R.anim.popup_bottom_exit);
  }

  @Override
  protected void onDestroy() {
    // Unregistering first stops events from reaching the activity while the presenters are being
    // released.
    EventBus.getDefault().unregister(this);
    listPresenter.release();
    playPresenter.destroy();
    super.onDestroy();
  }

  // Close the popup when touching outside the root layout.
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only touches that no view consumed reach here; a press whose coordinates fall outside
    // llRoot's width or height, such as a negative y above the popup, closes it.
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
  public void showProgress(int progress) {
    // The progress value is not shown; a spinner replaces the close button until onFinished
    // restores it.
    lvLoading.setVisibility(View.VISIBLE);
    llClose.setVisibility(View.GONE);
  }

  @Override
  public void showDialog(int progress, DialogInterface.OnDismissListener listener) {
    super.showProgressDialog(progress);
  }

  @Override
  public void onFinished() {
    lvLoading.setVisibility(View.GONE);
    llClose.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLoading() {
    showLoadingDialog(getString(R.string.loading_text));
  }

  @Override
  public void hideLoading() {
    dismissLoadingDialog();
  }

  @OnClick(R.id.dev_load_list_failed)
  void clickLoadListFailedLayout() {
    devLoadListFailed.setVisibility(View.GONE);
    loadPlayList();
  }

  @OnClick(R.id.tv_close)
  void clickCloseBtn() {
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSpeakerStopPlayEvent(FlagEvent event) {
    // Dismisses any loading dialog before closing so it does not outlive the popup.
    if (event.isStopped()) {
      hideLoading();
      finish();
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onPlayingInfoStickyEvent(AudioOrMusicEvent event) {
    if (event.isMusic()) {
      MusicInfo info = event.getMusicInfo();
      if (info != null) {
        adapter.setSelectedMusicId(info.getItemId());
      }
    } else {
      AudioInfo info = event.getAudioInfo();
      if (info != null) {
        adapter.setSelectedAudioId(info.getItemId());
      }
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onPlayModeStickEvent(ResultEvent event) {
    // isMusic selects which list's label is rebuilt with the new play mode: true for music, false
    // for audio.
    playMode = event.getPlayMode();
    // playMode is updated first so the rebuilt label uses the new mode, and the count comes from
    // the list the adapter already holds.
    pmvMode.setPlayMode(event.getPlayMode());
    tvListExplain.setText(event.isMusic()
        ? buildMusicExplain(adapter.getMusicList())
        : buildAudioExplain(adapter.getAudioList()));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeviceOnlineStateEvent(DeviceOnlineStateEvent event) {
    // The popup closes as soon as the device is reported offline.
    if (!event.isOnline()) {
      finish();
    }
  }
}
