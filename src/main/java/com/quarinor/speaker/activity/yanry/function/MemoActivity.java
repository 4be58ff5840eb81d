/*
 * Shows the memo list through a MemoListPresenter held in InstanceRegistry, so MemoDetailActivity
 * reaches the same instance and its selected note. initView turns off pull refresh and load-more,
 * hands the views to the presenter and registers for EventBus events. A device log event of note
 * type repeats the init so the list refreshes. onDestroy removes the registry entry through
 * hasMemo and unregisters.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.event2.DeviceLogEvent;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.function.MemoListPresenter;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.msgcenter.constant.MessageTypeConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemoActivity extends BaseActivity {

    @BindView(R.id.request)
    RequestLayout requestLayout;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_list);
    }

    @Override
    public void initView() {
        // Both pulls are disabled, so the list updates only through init calls.
        refreshLayout.setCanPullDownRefresh(false);//不需要下拉刷新
        refreshLayout.setCanPullUpRefresh(false);//不需要上拉加载
        InstanceRegistry.getInstance(MemoListPresenter.class).init(this, requestLayout, refreshLayout, recyclerView);
        setTitleText(R.string.label_memo);
        EventBus.getDefault().register(this);
    }

    /**
     * Used as the removal check for the registry; it returns whatever release reports.
     */
    static boolean hasMemo(MemoListPresenter instance) {
        return instance.release();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and removed before unregistering and calling super.
        InstanceRegistry.removeInstance(MemoListPresenter.class, MemoActivity::hasMemo);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceLogEvent event) {
        // Delivered on the main thread because it touches views; other message types are ignored.
        if (event.getLogMessage().getMessageType() == MessageTypeConstant.MESSAGE_TYPE_NOTE) {
            InstanceRegistry.getInstance(MemoListPresenter.class).init(this, requestLayout, refreshLayout, recyclerView);
        }
    }

}
