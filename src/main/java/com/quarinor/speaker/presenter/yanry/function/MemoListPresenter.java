/*
 * Shows the device's memos, which load in one request keyed by the udid from SpeakerUtils, and
 * handles selecting and deleting one. init() binds the views, clears the selection and starts
 * loadMemos(). memoCallback then replaces the whole list, or shows a no-memo failure view for an
 * empty reply. Clicking a row stores its note in selectedNote and opens MemoDetailActivity;
 * getSelectedNote() and deleteSelectedNote() then work on that note. release() drops the views and
 * the activity, so replies that arrive later skip all view updates.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.function.MemoDetailActivity;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.model.common.adapter.RecyclerViewAdapter;
import com.quarinor.speaker.player.AlarmNoteManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.views.LoadingDialog;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.List;

/**
 * 备忘录列表展示用标准模板。
 */
public class MemoListPresenter extends RecyclerViewAdapter
        implements RefreshLayout.PullRefreshListener, Runnable {
    private BaseActivity activity;
    private RequestLayout requestLayout;
    private RefreshLayout refreshLayout;

    /**
     * Replaced whole by each response and null until the first one. getItemCount treats null as
     * empty.
     */
    private List<NoteInfo> notes;
    /**
     * Set by onNoteClick and cleared by init(), and deleteSelectedNote() sends whatever it holds.
     */
    private NoteInfo selectedNote;
    private HttpResultCallback<List<NoteInfo>> memoCallback = new HttpResultCallback<List<NoteInfo>>() {

        @Override
        public void handleSuccess(int requestCode, List<NoteInfo> result) {
            // These null checks cover replies that arrive after release(); in that case nothing on
            // screen changes and notes keeps its old value.
            if ((refreshLayout != null) && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }

            if (requestLayout != null) {
                notes = result;
                if ((notes == null) || notes.isEmpty()) {
                    // 暂无备忘
                    requestLayout.setFailImageResource(R.drawable.function_memo_no_data);
                    requestLayout.getTvFailMessage().setText(SpeakerUtils.getFormattedString(R.string.message_no_memo));
                    // A null or empty reply shows the failure view with null in place of a retry
                    // action, so the no-memo message stays until another load starts.
                    requestLayout.showFailure(null);
                } else {
                    // 成功加载流程
                    requestLayout.showContent();
                    // Rebinds every row, because the list was swapped for a new object rather than
                    // changed in place.
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public void showError(int requestCode) {
            LogRouter.debugFormat("get memo list fail: %s.", requestCode);
            if (requestLayout != null) {
                // 加载备忘录失败
                requestLayout.getTvFailMessage().setText(R.string.load_music_failed_hint);
                // 错误页面重试
                requestLayout.showFailure(MemoListPresenter.this);
            }
            super.showError(requestCode);
        }
    };

    /**
     * 初始化处理器。
     *
     * @param requestLayout 供备忘列表展示使用的布局
     * @param refreshLayout 备忘列表的刷新布局
     * @param recyclerView 备忘列表
     * @return 初始化操作是否成功
     */
    public boolean init(BaseActivity activity, RequestLayout requestLayout, RefreshLayout refreshLayout
            , RecyclerView recyclerView) {
        this.activity = activity;
        this.requestLayout = requestLayout;
        this.refreshLayout = refreshLayout;
        // 设置错误提示语的颜色
        requestLayout.getTvFailMessage().setTextColor(activity.getResources().getColor(R.color.color_161_223_255));
        // Both pull directions are turned off. Reloads come from init(), from the failure view's
        // retry through run(), or from a finished delete.
        refreshLayout.setCanPullDownRefresh(false);
        refreshLayout.setCanPullUpRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(this);
        selectedNote = null;
        // Returns false when no udid is available; then no request is sent and the view stays as
        // it was.
        return loadMemos();
    }

    /**
     * 获取当前选择的备忘录。
     *
     * @return 当前选择的备忘录，可能为NULL
     */
    public NoteInfo getSelectedNote() {
        return selectedNote;
    }

    /**
     * 删除当前选择的备忘录。
     */
    public void deleteSelectedNote(MemoDetailActivity activity) {
        // Without a udid nothing is deleted, and the detail screen just closes.
        String udid = SpeakerUtils.getUdid();
        if (udid != null) {
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();
            // Sends the note stored at the last row click, and the callback below captures the
            // detail activity and the dialog.
            AlarmNoteManager.getInstance().deleteNote(udid, selectedNote, "deleteNote"
                    , new HttpResultCallback<BsResponse>() {

                        @Override
                        public void handleSuccess(int requestCode, BsResponse result) {
                            LogRouter.debugFormat("delete memo: %s.", requestCode);
                            dialog.dismiss();
                            // Closes the detail screen first and then reloads, so the deleted note
                            // drops out of the list.
                            activity.finish();
                            // 加载备忘录
                            loadMemos();
                        }

                        @Override
                        public void showError(int requestCode) {
                            super.showError(requestCode);
                            // On failure the dialog closes but the detail screen stays open.
                            dialog.dismiss();
                        }
                    });
        } else {
            LogRouter.debugFormat("udid is null.");
            activity.finish();
        }
    }

    /**
     * 加载备忘录。
     *
     * @return 加载是否执行建立成功
     */
    private boolean loadMemos() {
        // After release() requestLayout is null, so no request starts.
        if (requestLayout != null) {
            String udid = SpeakerUtils.getUdid();
            if (udid != null) {
                // 加载备忘录
                requestLayout.showLoading();
                LogRouter.debugFormat("get memo list(udid=%s).", udid);
                // The whole list arrives in one request, with no paging.
                AlarmNoteManager.getInstance().getAllNotes(udid, memoCallback);
                return true;
            }
        }
        return false;
    }

    /**
     * 释放挂载的对象。
     */
    public boolean release() {
        // Always returns true. The views are dropped so that late callbacks leave them alone.
        requestLayout = null;
        refreshLayout = null;
        activity = null;
        return true;
    }

    @Override
    public void onPullUpRefresh(RefreshLayout view) {
        loadMemos();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_function_memo;
    }

    @Override
    protected View getCustomView(int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerItemHolder holder, int position) {
        // getItemCount reports 0 while notes is null, so no row is bound until a reply has set it.
        NoteInfo item = notes.get(position);
        //时间
        holder.findTextView(R.id.tv_time).setText(item.getCreateTime());
        //内容
        holder.findTextView(R.id.tv_content).setText(item.getMsg());
        //点击事件
        holder.itemView.setOnClickListener(MemoClickListener.create(this, item));
    }

    /**
     * 点击备忘录。
     */
    void onNoteClick(NoteInfo item, View view) {
        // The note is stored before the detail screen opens, so getSelectedNote() returns it from
        // there. The detail screen starts for a result with a fixed request code.
        selectedNote = item;
        activity.startActivityForResult(new Intent(activity, MemoDetailActivity.class), 10086);
    }

    @Override
    public int getItemCount() {
        return (notes == null) ? 0 : notes.size();
    }

    @Override
    public void run() {
        // Serves as the failure view's retry action and loads the whole list again.
        loadMemos();
    }
}
