/*
 * Shows one album's episodes as a paged list that grows on pull-up. reload() empties the list and
 * asks MusicManager for page 1 of 50 items, and each pull-up asks for the page after pageIndex.
 * The shared episodeCallback appends each reply, raises pageIndex and reports it through
 * onPageChanged. Each row gets an EpisodeClickListener that leads to onItemClick, which forwards
 * to onItemSelected only once AltemexManager reports the device ready.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.model.common.adapter.ClickableRecyclerAdapter;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.audio.bean.AudioCurrentList;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑信息的presenter。
 */
public abstract class AlbumEpisodePresenter extends ClickableRecyclerAdapter<AudioCurrentInfo>
        implements RefreshLayout.PullRefreshListener, Runnable {
    private RequestLayout requestLayout;
    private String albumId;
    /**
     * Counts the replies received since the last reload, and the next request asks for pageIndex +
     * 1.
     */
    private int pageIndex;
    /**
     * Read at each request, so a change applies from the next reload or pull-up and does not
     * reload by itself.
     */
    private boolean vipOnly;

    private List<AudioCurrentInfo> episodes;
    private HttpResultCallback<AudioCurrentList> episodeCallback;

    /**
     * 初始化。
     *
     * @param requestLayout 显示专辑列表的布局
     * @param refreshLayout 与布局关联的刷新对象
     * @param recyclerView 列表的view
     * @param albumId 专辑ID
     */
    public AlbumEpisodePresenter(final RequestLayout requestLayout, final RefreshLayout refreshLayout
            , RecyclerView recyclerView, String albumId) {
        this.requestLayout = requestLayout;
        this.albumId = albumId;
        episodes = new ArrayList<>();

        // 不允许下拉刷新
        refreshLayout.setCanPullDownRefresh(false);
        // 允许上拉加载更多
        refreshLayout.setCanPullUpRefresh(true);
        refreshLayout.setPullUpRefreshListener(this);

        // 设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);

        // One callback serves both the first page and later pages, so the two cases differ only
        // through pageIndex.
        episodeCallback = new HttpResultCallback<AudioCurrentList>() {

            @Override
            public void handleSuccess(int requestCode, AudioCurrentList result) {
                requestLayout.showContent();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                if (result != null) {
                    List<AudioCurrentInfo> items = result.getResult();
                    String pageCount = result.getPageCount();
                    LogRouter.debugFormat("receive result(%s): size = %s, pageCount = %s."
                            , requestCode, items.size(), pageCount);
                    // pageIndex rises on every non-null reply, even an empty one, so subclasses
                    // see 1 after the first page and the next pull-up asks for the following page.
                    onPageChanged(++pageIndex);
                    if (items.size() > 0) {
                        // 加入信息列表
                        episodes.addAll(items);
                        // 数据变动了，刷新数据
                        notifyDataSetChanged();
                        // 已到最后一页时记录日志
                        if ((int) Float.parseFloat(pageCount) == pageIndex) {
                            // The page count arrives as a string and may have a decimal part, so
                            // "3.0" becomes 3 and this logs when the third page lands; later
                            // pull-ups still send requests.
                            LogRouter.debugFormat("no more list, reach page count: %s.", pageCount);
                        }
                    } else {
                        LogRouter.debugFormat("receive empty result!");
                    }
                }
            }

            @Override
            public void showError(int requestCode) {
                // 结束加载刷新
                if (refreshLayout.isRefreshing()) {
                    // Ends the pull-up spinner. The failure view only replaces the list while no
                    // page has arrived, so a failed later page leaves the loaded rows on screen.
                    refreshLayout.finishRefresh();
                }
                // 如果没有内容则展示错误界面
                if (pageIndex == 0) {
                    // 错误页面重试
                    requestLayout.showFailure(AlbumEpisodePresenter.this);
                }
                super.showError(requestCode);
            }
        };
    }

    /**
     * 重新加载。
     */
    public void reload() {
        // Paging and the list are reset before the request, so the first reply starts from an
        // empty list and onPageChanged sees 1 again.
        pageIndex = 0;
        episodes.clear();
        notifyDataSetChanged();
        requestLayout.showLoading();
        MusicManager.getInstance().getAudioThirdList(albumId, vipOnly, "1", "50", episodeCallback);
    }

    /**
     * 页面结束回调。
     */
    protected abstract void onPageChanged(int pageIndex);

    /**
     * 设置是否只加载VIP的专辑。
     *
     * @param vipOnly 是否只加载VIP专辑。
     */
    public void setVipOnly(boolean vipOnly) {
        this.vipOnly = vipOnly;
    }

    @Override
    public void onPullUpRefresh(RefreshLayout view) {
        // After n replies this asks for page n + 1, for example "2" after the first load.
        MusicManager.getInstance().getAudioThirdList(albumId, vipOnly, String.valueOf(pageIndex + 1), "50", episodeCallback);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_function_fm_episode;
    }

    @Override
    protected List<AudioCurrentInfo> getItems() {
        return episodes;
    }

    @Override
    protected View.OnClickListener createClickListener(RecyclerItemHolder holder, AudioCurrentInfo data) {
        holder.findTextView(R.id.tv_title).setText(data.getTitle());
        // Duration arrives as a string of seconds and is cut to whole seconds, so "125.6" gives
        // 125, which is shown as "2:05".
        int duration = (int) Float.parseFloat(data.getDuration());
        holder.findTextView(R.id.tv_time).setText(String.format("%s:%02d", duration / 60, duration % 60));
        // A new listener is made on each bind so that a click reports the episode this recycled
        // row shows now.
        return EpisodeClickListener.create(this, data);
    }

    /**
     * 点击选择。
     */
    void onItemClick(AudioCurrentInfo current, View view) {
        // Clicks do nothing until AltemexManager reports the device ready.
        if (AltemexManager.isDeviceReady()) {
            onItemSelected(current);
        }
    }

    /**
     * 集合选择。
     *
     * @param current 选中的集合
     */
    protected abstract void onItemSelected(AudioCurrentInfo current);

    @Override
    public void run() {
        // Serves as the failure view's retry action, so a retry starts again from page 1.
        reload();
    }
}
