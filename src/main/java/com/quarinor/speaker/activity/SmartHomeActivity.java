/*
 * Shows the user's smart devices in a pull-to-refresh list. SmartHomePresenter loads them and
 * reports back through a SmartHomeCallback. A Handler reloads the list every 180 s while the
 * activity is visible: onResume restarts the timer and loads, onStop cancels it, and a pull-down
 * restarts it. Three views swap visibility: the device list, an error view that retries on tap,
 * and a scroll view with a fixed grid of supported device types shown when the account has no
 * devices. needsRefresh is true until the first result or error arrives and is passed to
 * loadDevices on resume.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.DeviceAdapter;
import com.quarinor.speaker.adapter.SupportDeviceAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.SmartDeviceBean;
import com.quarinor.speaker.bean.SupportDeviceBean;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.view.SmartHomeCallback;
import com.quarinor.speaker.presenter.SmartHomePresenter;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeActivity extends BaseActivity implements BaseView {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.dev_none_content)
    DefaultExceptionView devNoneContent;

    @BindView(R.id.recycler_view)
    RecyclerView supportRecyclerView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private List<SmartDeviceBean> deviceList;
    private DeviceAdapter deviceAdapter;
    private SupportDeviceAdapter supportAdapter;
    private Handler handler;
    private Runnable refreshTask;
    /**
     * 180 * 1000 = 180000 ms, so an automatic reload runs every three minutes.
     */
    private int refreshInterval = 180 * 1000;
    private SmartHomePresenter presenter;
    /**
     * Cleared by the first result or error callback. A tap on the error view still passes true
     * explicitly.
     */
    private boolean needsRefresh = true;
    private List<SupportDeviceBean> supportDeviceList;

    /**
     * The list exists before initSupportList hands it to the adapter. Later the same list object
     * is cleared, refilled and notified in place.
     */
    public SmartHomeActivity() {
        supportDeviceList = new ArrayList<>();
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_home);
    }

    @Override
    public void initData() {
        setTitleRes(R.string.iot_skill);
        handler = new Handler();
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before loading, so reloads repeat every interval until
                // removeCallbacks cancels them.
                handler.postDelayed(this, refreshInterval);
                presenter.loadDevices(false);
            }
        };
        deviceList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new DeviceAdapter(this, deviceList);
        mRecyclerView.setAdapter(deviceAdapter);
        refreshLayout.setPullDownRefreshListener(layout -> {
            // Removing before posting restarts the countdown, so the next automatic reload comes a
            // full interval after this manual one, with only one task pending.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, refreshInterval);
            presenter.loadDevices(false);
        });
        refreshLayout.setCanPullUpRefresh(false);
        initSupportList();
        // refreshTask, the pull-down listener and onResume all call presenter, so it must be
        // created before any of them runs.
        initPresenter();
    }

    private void initSupportList(){
        supportAdapter = new SupportDeviceAdapter(this, supportDeviceList);
        // The supported device types are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        supportRecyclerView.setLayoutManager(gridLayoutManager);
        supportRecyclerView.setAdapter(supportAdapter);
    }

    private void initPresenter(){
        presenter = new SmartHomePresenter(this, new SmartHomeCallback() {
            @Override
            public void onDevicesLoaded(List<SmartDeviceBean> data) {
                refreshLayout.finishRefresh();
                needsRefresh = false;
                if (data != null) {
                    // An empty result switches to the supported-devices page. The empty list
                    // passed there is ignored, because that method builds its own list.
                    if(data.size() == 0){
                        onSupportDevicesLoaded(new ArrayList<>());
                    }else{
                        // Only a non-empty result shows the list. Its contents are replaced
                        // entirely, not merged.
                        scrollView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        devNoneContent.setVisibility(View.GONE);
                        deviceList.clear();
                        deviceList.addAll(data);
                        deviceAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null result is treated as a failure: the error view is shown, and onError
                    // is called with code "0" and the server error message, which repeats the
                    // visibility changes and shows the toast.
                    scrollView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    devNoneContent.setVisibility(View.VISIBLE);
                    onError("0", getString(R.string.config_net_server_error));
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                refreshLayout.finishRefresh();
                needsRefresh = false;
                scrollView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                devNoneContent.setVisibility(View.VISIBLE);
                // An empty message changes the views but shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onSupportDevicesLoaded(List<SupportDeviceBean> data) {
                // Shows the scroll view with the built-in list of six supported types. The data
                // argument is never read.
                refreshLayout.setVisibility(View.GONE);
                devNoneContent.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                List<SupportDeviceBean> list = buildSupportDevices();
                supportDeviceList.clear();
                supportDeviceList.addAll(list);
                supportAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns a new list of six fixed entries in this order: outlet, scale, air cleaner, brj_r,
     * mop and router. Each entry pairs a drawable with a string resource.
     */
    private List<SupportDeviceBean> buildSupportDevices(){
        SupportDeviceBean outlet = new SupportDeviceBean(R.drawable.icon_outlet_tc1, R.string.smart_outlet);
        SupportDeviceBean scale = new SupportDeviceBean(R.drawable.icon_body_fat_calculator, R.string.body_fat_calculator);
        SupportDeviceBean air = new SupportDeviceBean(R.drawable.icon_air_cleaner, R.string.air_cleaner);
        SupportDeviceBean vacuumCleaner = new SupportDeviceBean(R.drawable.icon_brj_r, R.string.brj_r);
        SupportDeviceBean mop = new SupportDeviceBean(R.drawable.icon_floor_mopping_robot, R.string.floor_mopping_robot);
        SupportDeviceBean router = new SupportDeviceBean(R.drawable.icon_router_k2, R.string.router);
        List<SupportDeviceBean> list = new ArrayList<>();
        list.add(outlet);
        list.add(scale);
        list.add(air);
        list.add(vacuumCleaner);
        list.add(mop);
        list.add(router);
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting ensures that only one reload task is pending after repeated
        // resumes.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, refreshInterval);
        // Every resume also loads at once. needsRefresh is true only until the first callback has
        // come back.
        presenter.loadDevices(needsRefresh);
    }

    @Override
    protected void onStop() {
        // Stops the periodic reload while the screen is not visible; onResume starts it again.
        handler.removeCallbacks(refreshTask);
        super.onStop();
    }

    @OnClick(R.id.dev_none_content)
    public void devNoneContent() {
        // Tapping the error view retries with true.
        presenter.loadDevices(true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showError(int errorCode) {
        showLoadingDialog(errorCode);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
