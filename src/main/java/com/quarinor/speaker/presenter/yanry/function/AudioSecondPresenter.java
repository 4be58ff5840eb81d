/*
 * Lists the albums of one category as a paged list that loads 50 at a time and grows on pull-up.
 * reload() resets paging and shows the loading view. requestPage() then asks MusicManager for page
 * pageIndex + 1, or calls the callback's onFailed right away when there is no network. The shared
 * listCallback appends each non-empty page and raises pageIndex. On the first page it also passes
 * showPrompt a prompt built from the first album title. Rows show a cover, a title and an optional
 * intro.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.model.common.adapter.ClickableRecyclerAdapter;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.audio.bean.AudioSecondList;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面presenter
 */
public abstract class AudioSecondPresenter extends ClickableRecyclerAdapter<AudioSecondList.ResultBean>
        implements RefreshLayout.PullRefreshListener, Runnable {
    private RequestLayout requestLayout;
    private String categoryId;
    /**
     * Grows as each page is appended, and only reload() empties it.
     */
    private List<AudioSecondList.ResultBean> results;
    /**
     * Counts the pages that held at least one item, and the next request asks for pageIndex + 1.
     */
    private int pageIndex;
    private HttpResultCallback<AudioSecondList> listCallback;

    /**
     * 初始化。
     */
    public AudioSecondPresenter(final RequestLayout requestLayout, final RefreshLayout refreshLayout
        , RecyclerView recyclerView, String categoryId) {
        this.requestLayout = requestLayout;
        this.categoryId = categoryId;
        results = new ArrayList<>();
        // 不允许下拉刷新
        refreshLayout.setCanPullDownRefresh(false);
        // 允许上拉加载更多
        refreshLayout.setCanPullUpRefresh(true);
        refreshLayout.setPullUpRefreshListener(this);
        // 设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);

        listCallback = new HttpResultCallback<AudioSecondList>() {

            @Override
            public void handleSuccess(int requestCode, AudioSecondList result) {
                requestLayout.showContent();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }

                if (result != null) {
                    List<AudioSecondList.ResultBean> items = result.getResult();
                    // The page count comes as an int here, so with 4 pages the log below fires
                    // once the fourth non-empty page lands.
                    int pageCount = result.getPageCount();
                    LogRouter.debugFormat("receive result(%s): size = %s, pageCount = %s."
                        , requestCode, items.size(), pageCount);
                    if (items.size() > 0) {
                        // Only a non-empty page raises pageIndex, so after an empty reply the next
                        // pull-up asks for the same page again.
                        results.addAll(items);
                        // 展示一个提示
                        if (pageIndex == 0) {
                            // pageIndex is still 0 here only for the first page of a load, so the
                            // prompt shows once per reload and names the first album.
                            showPrompt(requestLayout.getContext().getString(R.string.message_music_fm
                                , "小讯小讯", items.get(0).getAlbum_title()));
                        }
                        // 数据变动了，刷新数据
                        notifyDataSetChanged();
                        // 增加当前页数
                        pageIndex++;
                        // 已到最后一页时记录日志
                        if (pageCount == pageIndex) {
                            LogRouter.debugFormat("no more list, reach page count: %s.", pageCount);
                        }
                    } else {
                        LogRouter.debugFormat("receive empty result!");
                    }
                }
            }

            @Override
            public void showError(int requestCode) {
                LogRouter.debugFormat("get list fail: %s", requestCode);
                // 结束加载刷新
                if (refreshLayout.isRefreshing()) {
                    // Ends the pull-up spinner. The failure view, with this presenter as the retry
                    // action, appears only while no page has loaded, so a failed later page keeps
                    // the rows shown.
                    refreshLayout.finishRefresh();
                }
                // 如果没有内容则展示错误界面
                if (pageIndex == 0) {
                    // 错误页面重试
                    requestLayout.showFailure(AudioSecondPresenter.this);
                }
                super.showError(requestCode);
            }
        };
    }

    /**
     * 展示提示语句。
     *
     * @param prompt 提示语句
     */
    protected abstract void showPrompt(String prompt);

    /**
     * 重新加载。
     */
    public void reload() {
        // Clearing results and pageIndex together makes the next request ask for page 1 and keeps
        // old pages out of the list.
        pageIndex = 0;
        results.clear();
        // 根据参数加载第一页的数据（即刷新）
        requestLayout.showLoading();
        requestPage();
    }

    private void requestPage() {
        // Without a network no request is sent, and the callback's onFailed receives -1 instead of
        // a server code.
        if (NetworkUtil.isNetworkAvailable()) {
            // The arguments are the category, a fixed "1", the page number and a page size of
            // "50", so after two loaded pages this asks for "3".
            MusicManager.getInstance().getHotCategoryList(categoryId, "1", String.valueOf(pageIndex + 1), "50",
                listCallback);
        } else {
            LogRouter.debugFormat("request canceled on invalid network.");
            listCallback.onFailed(-1);
        }
    }

    @Override
    public void onPullUpRefresh(RefreshLayout view) {
        // Uses the same request path as reload but does no reset, so loading continues from the
        // current pageIndex.
        requestPage();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_function_fm;
    }

    @Override
    protected List<AudioSecondList.ResultBean> getItems() {
        return results;
    }

    @Override
    protected View.OnClickListener createClickListener(RecyclerItemHolder holder
        , AudioSecondList.ResultBean resultBean) {
        //图像
        GlideRequestManager.get(requestLayout.getContext()).load(resultBean.getCover_url_middle())
            .placeholder(R.drawable.album_cover).error(R.drawable.album_cover)
            .into(holder.findImageView(R.id.iv_cover));
        //专辑名
        holder.findTextView(R.id.tv_title).setText(resultBean.getAlbum_title());
        //内容
        TextView tvSubtitle = holder.findTextView(R.id.tv_subtitle);
        // Rows are recycled, so a row that hides its subtitle for an album with no intro must set
        // it VISIBLE again for the next album.
        if (TextUtils.isEmpty(resultBean.getAlbum_intro())) {
            tvSubtitle.setVisibility(View.GONE);
        } else {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(resultBean.getAlbum_intro());
        }
        // A new listener is made on each bind so that a click carries the album this row shows
        // now.
        return AudioSecondClickListener.create(this, resultBean);
    }

    /**
     * 点击选择。
     */
    void onItemClick(AudioSecondList.ResultBean resultBean, View view) {
        onItemSelected(resultBean);
    }

    /**
     * 选择的item回调。
     */
    protected abstract void onItemSelected(AudioSecondList.ResultBean resultBean);

    @Override
    public void run() {
        // Serves as the failure view's retry action, which restarts loading from page 1.
        reload();
    }
}
