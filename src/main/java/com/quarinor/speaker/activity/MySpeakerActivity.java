/*
 * Lists speaker devices in a two-column grid, switches between grid, empty and failure views, and
 * lets a tap on a speaker make it the bound device. initData builds a DeviceInfoPresenter with
 * this activity as progress view and a DeviceView callback. It then sets up the grid, requests the
 * device list and registers for EventBus events, which onDestroy unregisters. A speaker tap
 * records the device and position and asks the presenter to change binding; only when onActivated
 * comes back is the change pop-up shown and the item highlighted.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.SpeakerAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.callback3.ErrorMessages;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.event.GetDeviceListStateEvent;
import com.quarinor.speaker.event.OtaSuccessEvent;
import com.quarinor.speaker.popup.ChangeSpeakerPopUp;
import com.quarinor.speaker.presenter.DeviceInfoPresenter;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.views.recyclerview.DividerGridItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySpeakerActivity extends BaseActivity implements ProgressView {
    @BindView(R.id.rv_my_speaker)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty)
    LinearLayout mEmptyLl;
    @BindView(R.id.rl_fail_view)
    LinearLayout mFailLl;

    private DeviceInfoPresenter presenter;

    private SpeakerAdapter adapter;
    private ChangeSpeakerPopUp changeSpeakerPopUp;

    /**
     * These are kept between selectDevice and onActivated, because that callback carries no
     * device or position.
     */
    private PhiDeviceInfo selectedDevice;
    private int selectedPosition;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_speaker);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.my_speakers);
        setMenuTextVisibility(View.GONE);
        setMenuIcon(R.drawable.add);
        presenter = new DeviceInfoPresenter(this, new DeviceView() {
            @Override
            public void onActivateError(int code, String msg) {
                // Each callback returns early once the activity is destroyed or finishing, because
                // the presenter can answer after the screen is gone, when views and toasts must
                // not be touched.
                if (!isDestroyed() && !isFinishing()) {
                    // The toast shows the message mapped from the numeric code, not msg.
                    ToastUtil.show(ErrorMessages.getErrorMessage(code));
                }
            }

            @Override
            public void onDeviceListError(String code, String msg) {
                if (MySpeakerActivity.this.isDestroyed() || MySpeakerActivity.this.isFinishing()) {
                    return;
                }
                ToastUtil.show(msg);
                // A list error replaces the grid with the fail layout, which retries on tap.
                showFailView();
            }

            @Override
            public void showDevices(List<PhiDeviceInfo> lists) {
                LogUtil.i("MySpeakerActivity", "getDeviceListResult deviceInfoLists  = " + lists);
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A null or empty list shows the empty view; otherwise the grid is shown and its
                // data replaced.
                if (lists != null && lists.size() > 0) {
                    showEmptyView(false);
                    adapter.setSpeakers(lists);
                } else {
                    showEmptyView(true);
                }
            }

            @Override
            public void onActivated() {
                if (!isDestroyed() && !isFinishing()) {
                    // Uses the device and position saved by the most recent selectDevice call.
                    showChangeSpeakerPopUp(selectedDevice, selectedPosition);
                }
            }
        });
        initRecyclerView();
        loadDeviceList();
        // Registration comes after the adapter exists, since the event subscribers call
        // adapter.refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pop-up is only created after a successful change, so it may still be null here.
        if (changeSpeakerPopUp != null) {
            changeSpeakerPopUp.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMenuClick(ImageView ivMenu) {
        LogUtil.d("MySpeakerActivity", "onIvMenuClick");
        // The menu icon, set to the add drawable, hands off to NetConfigHelper.gotoPowerGuide.
        NetConfigHelper.gotoPowerGuide(this, true);
    }

    private void initRecyclerView() {
        // Two spans per row lay the speakers out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Clicking a speaker asks the presenter to switch the bound device.
        adapter = new SpeakerAdapter(this, this::selectDevice);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * This only records the choice. The pop-up and the adapter highlight follow later from
     * onActivated, using these values.
     */
    final void selectDevice(PhiDeviceInfo deviceInfo, View view, int position) {
        selectedDevice = deviceInfo;
        selectedPosition = position;
        presenter.changeBindDevice(deviceInfo);
    }

    private void showChangeSpeakerPopUp(PhiDeviceInfo deviceInfo, int position) {
        changeSpeakerPopUp = new ChangeSpeakerPopUp(this);
        // A null or empty nickname falls back to the default speaker name, which is then formatted
        // into the change message.
        String speakerName = TextUtils.isEmpty(deviceInfo.getDevice_nickname()) ? getString(R.string.default_speaker_name) : deviceInfo.getDevice_nickname();
        String desc = getString(R.string.speaker_change_str, speakerName);
        changeSpeakerPopUp.setContent(desc);
        changeSpeakerPopUp.showAt(mRecyclerView);
        // The highlight moves only after the pop-up is shown, so a failed change, which only
        // toasts, leaves the previous selection highlighted.
        adapter.setSelectedPosition(position);
    }

    private void loadDeviceList() {
        presenter.loadDeviceList();
    }

    /**
     * Exactly one of the grid, empty and fail layouts is visible after either this or showFailView
     * runs.
     */
    private void showEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            mEmptyLl.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mFailLl.setVisibility(View.GONE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mFailLl.setVisibility(View.GONE);
        }
    }

    private void showFailView() {
        mEmptyLl.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mFailLl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_fail_view)
    public void reTryRequest() {
        LogUtil.d("MySpeakerActivity", "reTryRequest");
        loadDeviceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceListUpdate(GetDeviceListStateEvent event) {
        LogUtil.i("MySpeakerActivity", "deviceListUpdate event = " + event);
        if (event != null) {
            // State 1 refetches the list through the presenter, state 2 only redraws current
            // items, and other states are ignored.
            switch (event.getState()) {
                case 1:
                    loadDeviceList();
                    break;
                case 2:
                    adapter.refresh();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaSuccessEvent(OtaSuccessEvent event) {
        LogUtil.d("MySpeakerActivity", "onOtaSuccessEvent event = " + event);
        // After a firmware update succeeds, the list is fetched again.
        loadDeviceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnLineChange(DeviceOnlineStateEvent event) {
        // An online state change only redraws current items without refetching.
        adapter.refresh();
    }

    @Override
    public void showProgress(int messageResId) {
        // The presenter's progress callbacks map onto the base activity's dialog.
        showProgressDialog(messageResId);
    }

    @Override
    public void onFinished() {
        hideProgressDialog();
    }
}
