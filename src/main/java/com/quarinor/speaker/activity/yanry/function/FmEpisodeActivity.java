/*
 * Lists the episodes of one album named by the intent extra "album_id", with title, info text and
 * cover taken from other extras. AlbumEpisodePresenter loads the list into the request, refresh
 * and recycler views. Picking an item plays it through a MusicPlayPresenter created on first use;
 * that presenter's play-start callback opens MediaPlayerActivity. The checkbox relabels itself,
 * sets the presenter's VIP-only flag and reloads. onDestroy releases the play presenter only if
 * one was created.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.MediaPlayerActivity;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.presenter.MusicPlayPresenter;
import com.quarinor.speaker.presenter.view.LoadingDialogController;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.presenter.yanry.function.AlbumEpisodePresenter;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.audio.bean.AudioCurrentInfo;

public class FmEpisodeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.request)
    RequestLayout requestLayout;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_album_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.cb_order)
    CheckBox cbOrder;
    /**
     * Null until the first episode is picked; after that the same instance is reused.
     */
    private MusicPlayPresenter playPresenter;
    private AlbumEpisodePresenter episodePresenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_fm_episode);
    }

    @Override
    public void initView() {
        setTitleText(R.string.album_detail);
        tvTitle.setText(getIntent().getStringExtra("album_title"));
        tvSubtitle.setText(getIntent().getStringExtra("album_info"));
        GlideRequestManager.get(this).load(getIntent().getStringExtra("album_cover")).into(ivCover);
        // Final so the anonymous presenter below can pass it to every play call.
        final String albumId = getIntent().getStringExtra("album_id");
        episodePresenter = new AlbumEpisodePresenter(requestLayout, refreshLayout, recyclerView, albumId) {
            @Override
            protected void onItemSelected(AudioCurrentInfo currentInfo) {
                if (playPresenter == null) {
                    playPresenter = new MusicPlayPresenter(new PlayView() {
                        @Override
                        public void onPlayStarted(String itemId) {
                            // onPlayStarted is used here as the signal to open the player screen.
                            startActivity(new Intent(FmEpisodeActivity.this, MediaPlayerActivity.class));
                        }

                        // When playback is cancelled, the network and speaker state are checked
                        // against this activity.
                        @Override
                        public void onCancel() {
                            playPresenter.checkNetworkAndSpeaker(FmEpisodeActivity.this);
                        }
                    }, new LoadingDialogController(FmEpisodeActivity.this));
                }
                // Plays using the album id, the episode id and whether the episode is collected.
                playPresenter.play(albumId, currentInfo.getId(), currentInfo.isCollected());
            }

            @Override
            protected void onPageChanged(int currentPage) {

            }
        };
        // First load; onCheckedChanged reloads again after each toggle.
        episodePresenter.reload();
        cbOrder.setText(R.string.order_asc);
        // The listener is attached after the initial label is set, so only user toggles reach
        // onCheckedChanged.
        cbOrder.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because playPresenter exists only after an episode was picked.
        if (playPresenter != null) {
            playPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The label and the presenter's flag both follow isChecked: checked gives order_desc and
        // VIP-only true, unchecked gives order_asc and false.
        cbOrder.setText(isChecked ? R.string.order_desc : R.string.order_asc);
        episodePresenter.setVipOnly(isChecked);
        episodePresenter.reload();
    }

}
