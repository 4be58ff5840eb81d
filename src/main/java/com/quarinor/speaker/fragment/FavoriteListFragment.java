/*
 * Shows one favourite list in a RecyclerView: music when favoriteType is 0, audio when it is 1.
 * The RecyclerView's adapter switches between the list adapter, an empty-state adapter and an
 * error adapter. Loading starts once the fragment is both visible and set up by initListeners.
 * MusicPresenter callbacks then fill the list adapter, toggle the manage controls and pull-down
 * refresh, and register for EventBus. Item clicks go through MusicPlayPresenter, which opens the
 * player screen. Coming back from the player or from the manage screen updates the list, and
 * EventBus events keep the playing item highlighted and reload after collect changes.
 */
package com.quarinor.speaker.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.FavoriteManageActivity;
import com.quarinor.speaker.activity.MediaPlayerActivity;
import com.quarinor.speaker.adapter.ErrorAdapter;
import com.quarinor.speaker.adapter.FavoriteListAdapter;
import com.quarinor.speaker.adapter.NoneFavoriteAdapter;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.event2.AudioCollectEvent;
import com.quarinor.speaker.event2.AudioOrMusicEvent;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.event2.FlagEvent;
import com.quarinor.speaker.event2.MusicCollectEvent;
import com.quarinor.speaker.presenter.MusicPlayPresenter;
import com.quarinor.speaker.presenter.MusicPresenter;
import com.quarinor.speaker.presenter.view.DialogProgressView;
import com.quarinor.speaker.presenter.view.LoadingView2;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.views.LoadingPlayingDialog;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteListFragment extends BaseFragment implements DialogProgressView, LoadingView2,
        RefreshLayout.OnPullDownRefreshListener {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_manage)
    LinearLayout llManage;
    @BindView(R.id.iv_manage)
    ImageView ivManage;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_favorite_list)
    RecyclerView rvFavoriteList;

    private MusicPresenter presenter;
    private MusicPlayPresenter playPresenter;
    /**
     * Mirrors setUserVisibleHint; loadIfVisible needs it to be true before it loads.
     */
    private boolean visible;
    /**
     * Stays true until the first automatic load, so visibility changes trigger that load only
     * once. Later loads come from refresh, retry, activity results and collect events.
     */
    private boolean needLoad = true;
    /**
     * True while a pull-down refresh is running; showProgress then skips the loading dialog.
     */
    private boolean refreshing;
    private LoadingPlayingDialog loadingDialog;
    /**
     * 0表示收藏音乐，1表示收藏音频
     */
    private int favoriteType;
    private ErrorAdapter errorAdapter;
    private FavoriteListAdapter favoriteAdapter;
    private NoneFavoriteAdapter noneAdapter;

    /**
     * Built once, on first use. The music flag and screen width are fixed at that moment, so a
     * later favoriteType change does not affect this adapter. Item clicks are routed to
     * onFavoriteItemClick.
     */
    private FavoriteListAdapter getFavoriteAdapter() {
        if (favoriteAdapter == null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            favoriteAdapter = new FavoriteListAdapter(false, rvFavoriteList, favoriteType == 0 ? true : false, width);
            favoriteAdapter.setItemClickListener(this::onFavoriteItemClick);
        }
        return favoriteAdapter;
    }

    /**
     * Clicks are ignored while the device is not ready. The id is read by position for the current
     * list type, and playItem then drops an empty id.
     */
    void onFavoriteItemClick(final View view, final int position) {
        if (AltemexManager.isDeviceReady()) {
            String id;
            if (favoriteType == 0) {
                id = favoriteAdapter.getMusicId(position);
            } else {
                id = favoriteAdapter.getAudioId(position);
            }
            playItem(id);
        }
    }

    /**
     * Built once, with the failure image and hint. Its retry button calls retryLoad.
     */
    private ErrorAdapter getErrorAdapter() {
        if (errorAdapter == null) {
            Drawable img = getResources().getDrawable(R.drawable.player_load_list_failed);
            String desc = getString(R.string.load_list_failed_hint2);
            errorAdapter = new ErrorAdapter(img, desc);
            errorAdapter.setRetryListener(this::retryLoad);
        }
        return errorAdapter;
    }

    /**
     * Clearing the adapter first lets the favourite-list error callbacks show the error view again if the retry also fails.
     */
    void retryLoad(final View view) {
        rvFavoriteList.setAdapter(null);
        load(false, false);
    }

    /**
     * The empty-state adapter captures favoriteType at first use, just like the list adapter.
     */
    private NoneFavoriteAdapter getNoneAdapter() {
        if (noneAdapter == null) {
            noneAdapter = new NoneFavoriteAdapter(favoriteType);
        }
        return noneAdapter;
    }

    /**
     * Should be called before initListeners runs, because both adapters read favoriteType when
     * they are created. updateHint does nothing until tvHint is bound, so initListeners sets the
     * hint again.
     */
    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
        updateHint(favoriteType);
    }

    /**
     * Called from both setUserVisibleHint and initListeners, since either can come first. The
     * presenter check covers visibility arriving before the views are set up, and needLoad is
     * cleared before loading so only the first qualifying call loads.
     */
    private void loadIfVisible() {
        if (visible && needLoad && presenter != null) {
            needLoad = false;
            load(false, false);
        }
    }

    /**
     * 加载列表
     *
     * @param pullDownRefresh
     *            是否由下拉刷新触发，为 true 时不显示加载进度
     * @param quiet
     *            passed on as the presenter's quiet flag: true loads without dialog or error toast
     */
    private void load(final boolean pullDownRefresh, final boolean quiet) {
        // showProgress reads this flag. It stays set until the next load call replaces it.
        this.refreshing = pullDownRefresh;

        // Any favoriteType other than 0 or 1 loads nothing.
        switch (favoriteType) {
            case 0:
                presenter.loadMusicList(quiet);
                break;
            case 1:
                // 加载音频列表
                presenter.loadCollectAudio(quiet);
                break;
            default:
                break;
        }
    }

    @Override
    public View createView(final LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_favorite_list, null);
    }

    @Override
    public void initListeners() {
        updateHint(favoriteType);
        setManageEnabled(false);
        // Pull-down refresh stays off until a list arrives, and the error callbacks turn it off
        // again.
        refreshLayout.setCanPullDownRefresh(false);
        refreshLayout.setPullDownRefreshListener(this);

        rvFavoriteList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null adapter means nothing has been shown yet. The favourite-list error callbacks rely on it to show
        // the error view only in that case.
        rvFavoriteList.setAdapter(null);
        // Created early because the presenter callbacks write data straight into favoriteAdapter.
        // It is only attached once a non-empty list arrives.
        favoriteAdapter = getFavoriteAdapter();

        // The fragment is passed as the progress and loading view, so showProgress, onFinished,
        // showLoading and hideLoading are driven by this presenter.
        presenter = new MusicPresenter(new PlayView() {

            @Override
            public void showFavoriteMusicList(List<MusicList> list) {
                // A successful load always re-enables refresh, even if the list is empty.
                refreshLayout.setCanPullDownRefresh(true);
                favoriteAdapter.setMusicList(list);
                // A null or empty list still goes into the adapter, so the manage check in
                // clickManage sees it as empty. The empty-state view is shown and manage is
                // disabled.
                if (list == null || list.size() == 0) {
                    rvFavoriteList.setAdapter(getNoneAdapter());
                    setManageEnabled(false);
                } else {
                    rvFavoriteList.setAdapter(getFavoriteAdapter());
                    setManageEnabled(true);
                }
                // EventBus registration waits for the first load result. Registering also delivers
                // any sticky playing-info event at that point.
                registerEventBus();
            }

            @Override
            public void onFavoriteMusicListError() {
                if (rvFavoriteList.getAdapter() == null) {
                    // 加载列表失败时，显示错误提示
                    refreshLayout.setCanPullDownRefresh(false);
                    rvFavoriteList.setAdapter(getErrorAdapter());
                    setManageEnabled(false);
                }
                // Registration happens on failure too, but the collect handlers ignore events
                // while the error adapter is showing.
                registerEventBus();
            }

            @Override
            public void showFavoriteAudioList(List<AudioCurrentInfo> list) {
                // Same handling as the music list, but the data goes into the adapter's audio
                // list.
                refreshLayout.setCanPullDownRefresh(true);
                favoriteAdapter.setAudioList(list);
                if (list == null || list.size() == 0) {
                    rvFavoriteList.setAdapter(getNoneAdapter());
                    setManageEnabled(false);
                } else {
                    rvFavoriteList.setAdapter(getFavoriteAdapter());
                    setManageEnabled(true);
                }
                registerEventBus();
            }

            @Override
            public void onFavoriteAudioListError() {
                if (rvFavoriteList.getAdapter() == null) {
                    // 加载列表失败时，显示错误提示
                    refreshLayout.setCanPullDownRefresh(false);
                    rvFavoriteList.setAdapter(getErrorAdapter());
                    setManageEnabled(false);
                }
                registerEventBus();
            }

            @Override
            public void onCancel() {
                // Relies on playPresenter, which is created just below, so a cancel can only be
                // handled after initListeners has finished.
                playPresenter.checkNetwork(getActivity());
            }
        }, this);

        playPresenter = new MusicPlayPresenter(new PlayView() {

            @Override
            public void onPlayStarted(String id) {
                // Request code 0 makes onActivityResult reload the list quietly when the player
                // screen closes.
                startActivityForResult(new Intent(getActivity(), MediaPlayerActivity.class), 0);
            }
        }, this);

        loadIfVisible();
    }

    /**
     * The presenter callbacks fire on every load, and EventBus rejects a second registration of
     * the same subscriber, so this check is required.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        loadIfVisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the player screen reloads quietly, whatever its result code, so
        // favourites changed there show up here.
        if (requestCode == 0) {
            if (favoriteType == 0) {
                presenter.loadMusicList(true);
            } else {
                presenter.loadCollectAudio(true);
            }
        }
        // The manage screen sends back the edited list as JSON in "collectMusicList". It is parsed
        // by the returned "favoriteType", which defaults to 0: for example, 1 parses the JSON as
        // an audio list.
        if (requestCode == 701 && resultCode == Activity.RESULT_OK) {
            int favoriteType = data.getIntExtra("favoriteType", 0);
            String collectMusicList = data.getStringExtra("collectMusicList");
            switch (favoriteType) {
                case 0:
                    List<MusicList> musicList = JSON.parseObject(collectMusicList,
                            new TypeReference<List<MusicList>>() {});
                    favoriteAdapter.setMusicList(musicList);
                    break;
                case 1:
                    List<AudioCurrentInfo> audioList = JSON.parseObject(collectMusicList,
                            new TypeReference<List<AudioCurrentInfo>>() {});
                    favoriteAdapter.setAudioList(audioList);
                    break;
                default:
                    break;
            }
            // If the extra is absent, the empty-state view is shown and manage is disabled.
            if (collectMusicList == null) {
                rvFavoriteList.setAdapter(getNoneAdapter());
                setManageEnabled(false);
            }

        }
    }

    @Override
    public void onDestroy() {
        // Presenters are released here because they were created in initListeners and hold this
        // fragment as their view.
        EventBus.getDefault().unregister(this);
        presenter.release();
        playPresenter.release();

        super.onDestroy();
    }

    private void playItem(final String id) {
        if (!TextUtils.isEmpty(id)) {
            // The last argument tells the play presenter whether the id is music (type 0) or
            // audio.
            playPresenter.play(id, true, true, favoriteType == 0);
        }
    }

    private void updateHint(final int favorite) {
        if (tvHint != null) {
            switch (favorite) {
                case 0:
                    tvHint.setText(R.string.play_my_collected_music);
                    break;
                case 1:
                    tvHint.setText(R.string.play_my_collected_program);
                    break;
                default:
                    break;
            }
        }
    }

    private void setManageEnabled(final boolean enabled) {
        llManage.setEnabled(enabled);
        ivManage.setEnabled(enabled);
        tvManage.setEnabled(enabled);
    }

    /**
     * Opens the manage screen only when the current type's list is non-empty. The list goes over
     * as fastjson text in "collectList", and the result comes back under request code 701.
     */
    @OnClick(R.id.ll_manage)
    void clickManage() {
        List list;
        if (favoriteType == 0) {
            list = favoriteAdapter.getMusicList();
        } else {
            list = favoriteAdapter.getAudioList();
        }
        if (list != null && list.size() > 0) {
            Intent collectManage = new Intent();
            collectManage.setClass(getContext(), FavoriteManageActivity.class);
            collectManage.putExtra("favoriteType", favoriteType);
            collectManage.putExtra("collectList", JSON.toJSON(list).toString());
            startActivityForResult(collectManage, 701);
        }
    }

    @Override
    public void onRefresh(com.quarinor.speaker.views.refresh.RefreshLayout view) {
        // Passing true for pullDownRefresh suppresses the loading dialog, because the refresh
        // header already shows progress.
        load(true, false);
    }

    @Override
    public void showProgress(int progress) {
        // During a pull-down refresh the dialog is skipped, since the refresh header is already
        // visible.
        if (!refreshing) {
            showLoadingRes(progress);
        }
    }

    @Override
    public void showDialog(int resId, DialogInterface.OnDismissListener listener) {
        // no implementation
    }

    @Override
    public void onFinished() {
        // Ends both progress indicators. The sticky playing-info handler also calls this method.
        dismissLoadingDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingPlayingDialog(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have run first, because that is where the dialog is created.
        loadingDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeakerStopPlayEvent(FlagEvent aEvent) {
        // A stop event clears the highlight in whichever list is shown.
        if (aEvent.isStopped()) {
            if (favoriteType == 0) {
                favoriteAdapter.setSelectedMusicId((String) null);
            } else if (favoriteType == 1) {
                favoriteAdapter.setSelectedAudioId((String) null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStateEvent(DeviceOnlineStateEvent aEvent) {
        // An offline event only clears the playing state; the list itself is kept.
        if (!aEvent.isOnline()) {
            favoriteAdapter.clearPlaying();
        }
    }

    /**
     * Because this subscription is sticky, the latest playing info arrives as soon as the fragment
     * registers, so the highlight is correct from the start. The item is highlighted only when the
     * event's kind matches this list; otherwise the highlight is cleared.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayingInfoStickyEvent(AudioOrMusicEvent aEvent) {
        onFinished();
        if (favoriteType == 0) {
            if (aEvent.isMusic() && aEvent.getMusicInfo() != null) {
                favoriteAdapter.setSelectedMusicId(aEvent.getMusicInfo().getItemId());
            } else {
                favoriteAdapter.setSelectedMusicId((String) null);
            }
        } else if (favoriteType == 1) {
            if (!aEvent.isMusic() && aEvent.getAudioInfo() != null) {
                favoriteAdapter.setSelectedAudioId(aEvent.getAudioInfo().getItemId());
            } else {
                favoriteAdapter.setSelectedAudioId((String) null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCollectEvent(MusicCollectEvent aEvent) {
        // Reloads quietly only when a list or empty view is already showing and the event carries
        // an item id. While the error view is up, these events are ignored and the user has to
        // retry.
        if (favoriteType == 0) {
            final RecyclerView.Adapter adapter = rvFavoriteList.getAdapter();
            // 收藏或取消收藏，重新加载列表
            if (adapter != null && !(adapter instanceof ErrorAdapter)) {
                if (aEvent.getMusicInfo().getItemId() != null) {
                    presenter.loadMusicList(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioCollectEvent(AudioCollectEvent aEvent) {
        // The audio counterpart of onMusicCollectEvent, with the same adapter and item-id checks.
        if (favoriteType == 1) {
            final RecyclerView.Adapter adapter = rvFavoriteList.getAdapter();
            // 收藏或取消收藏，重新加载列表
            if (adapter != null && !(adapter instanceof ErrorAdapter)) {
                if (aEvent.getAudioInfo().getItemId() != null) {
                    presenter.loadCollectAudio(true);
                }
            }
        }
    }
}
