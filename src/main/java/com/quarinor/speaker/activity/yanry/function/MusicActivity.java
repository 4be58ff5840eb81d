/*
 * Music list screen. A MusicPresenter fills the recycler and request layout. Clicks on a song list
 * or a singer start playback through one MusicPlayPresenter, which is built on the first such
 * click made while the device is ready. When playback starts, the media player screen opens; when
 * it is cancelled, the play presenter explains the failure to the user. onDestroy releases the
 * list presenter, and also the play presenter if one was ever created.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.MediaPlayerActivity;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.presenter.MusicPlayPresenter;
import com.quarinor.speaker.presenter.view.LoadingDialogController;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.presenter.yanry.function.MusicPresenter;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.music.bean.SingerBean;

/**
 * @describe:音乐列表页，点击后进入音乐播放页
 */
public class MusicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.request)
    RequestLayout requestLayout;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;

    private MusicPresenter listPresenter;
    private MusicPlayPresenter playPresenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_music);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.label_music);
        refreshLayout.setCanPullDownRefresh(false);
        refreshLayout.setCanPullDownRefresh(false);

        // The anonymous subclass supplies both click handlers. It reads and writes the activity's
        // playPresenter field, so song and singer clicks share one play presenter.
        listPresenter = new MusicPresenter(this, requestLayout, recyclerView) {

            /**
             * 音乐点击事件方法
             * @param data 歌单
             */
            @Override
            protected void onSongClick(MusicList data) {

                // If AltemexManager reports the device not ready, the click is dropped silently
                // and no play presenter is created.
                if (AltemexManager.isDeviceReady()) {//判断设备是否授权
                    ensurePlayPresenter();
                    playPresenter.playMusicList(data.getId());
                }
            }

            // Builds the play presenter only once. Later clicks reuse it, so its PlayView
            // callbacks and loading dialog are set up on the first playable click only.
            private void ensurePlayPresenter() {
                if (playPresenter == null) {
                    playPresenter = new MusicPlayPresenter(new PlayView() {
                        @Override
                        public void onPlayStarted(final String itemId) {
                            // Opens the player screen without extras; the itemId given to this
                            // callback is not passed on.
                            MusicActivity.this.startActivity(new Intent(MusicActivity.this, MediaPlayerActivity.class));
                        }

                        @Override
                        public void onCancel() {
                            // This runs only after ensurePlayPresenter has assigned the field, so
                            // playPresenter is non-null here.
                            playPresenter.explainPlayFailure(MusicActivity.this);
                        }
                    }, new LoadingDialogController(MusicActivity.this));
                }
            }

            /**
             * 歌手点击事件方法
             * @param data 歌手信息
             */
            @Override
            protected void onSingerClick(SingerBean.SingerInfo data) {

                if (AltemexManager.isDeviceReady()) {//判断设备是否授权
                    ensurePlayPresenter();
                    playPresenter.playSinger(data.getId());

                }
            }
        };
        // Loading starts only after both handlers are in place, so every result can be clicked.
        listPresenter.loadData();

    }

    @Override
    protected void onDestroy() {
        listPresenter.release();
        // Still null if no song or singer was clicked while the device was ready.
        if (playPresenter != null) {
            playPresenter.release();
        }
        super.onDestroy();
    }
}
