/*
 * Shows the PhiLink devices passed in the intent in a dialog and hands the user's pick to
 * PhiLinkPresenter. The presenter reports back through PhiLinkCallback. List changes refresh the
 * dialog, a ready device opens PhiLinkBindActivity, and any failure falls back to the Bluetooth
 * setup guide. Both of those exits finish this activity, and onDestroy releases the presenter.
 */
package com.quarinor.speaker.activity.philink;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.LocalPhiLinkIoTBean;
import com.quarinor.speaker.bean.LocalPhiLinkIoTListBean;
import com.quarinor.speaker.utils.PhiLinkCache;
import com.quarinor.speaker.utils.LogUtils;
import com.quarinor.speaker.utils.WifiUtils;
import com.quarinor.speaker.utils.philink.PhiLinkHelper;
import com.quarinor.speaker.presenter.view.BaseView;
import com.quarinor.speaker.presenter.view.PhiLinkCallback;
import com.quarinor.speaker.presenter.PhiLinkPresenter;
import com.quarinor.speaker.views.dialog.PhiLinkDialog;

import java.util.List;

/**
 * 展示PhiLink设备列表的activity
 */
public class PhiLinkActivity extends BaseActivity implements BaseView {
    private PhiLinkPresenter presenter;
    private PhiLinkDialog dialog;
    /**
     * Key into PhiLinkCache; gotoBleGuide uses it to find what the guide should be opened from.
     */
    private String fromActivity; //从哪个页面跳转来
    /**
     * The SSID at launch; a pick is refused if the phone's Wi-Fi has changed since then.
     */
    private String currentSsid; //当前连接的wifi名字

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_philink);
    }

    @Override
    public void initView() {
        // The list is read before the presenter exists, but the dialog appears only 300 ms later.
        // The presenter is created and started even when the list was missing.
        loadDeviceList(); //载入设备列表
        initPresenter();
        presenter.start();
    }

    private void initPresenter() {
        presenter = new PhiLinkPresenter(this, new PhiLinkCallback() {
            @Override
            public void onPollFailed(String errorCode, String appendix) {
                gotoBleGuide("轮询设备列表失败," + appendix);
            }

            @Override
            public void onDeviceListChanged(List<LocalPhiLinkIoTBean> bean) {
                // dialog stays null until the delayed showDeviceDialog runs, and always when there
                // was no list, so earlier updates are dropped.
                if (dialog != null) {
                    dialog.updateDevices(bean);
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                gotoBleGuide(msg);
            }

            @Override
            public void onDeviceReady(LocalPhiLinkIoTBean bean) {
                gotoBind(bean);
            }
        });
    }

    // 载入设备列表
    private void loadDeviceList() {
        final List<LocalPhiLinkIoTBean> list = PhiLinkHelper
                .parseDevices((LocalPhiLinkIoTListBean) getIntent().getSerializableExtra("philink_device"));
        // With no list there is nothing to show, so the user goes straight to the Bluetooth guide,
        // and fromActivity and currentSsid stay null.
        if (list == null) {
            PhiLinkHelper.gotoBleGuide(this, true); //跳转到蓝牙引导配网界面
            return;
        }
        fromActivity = getIntent().getStringExtra("from_activity");
        currentSsid = getIntent().getStringExtra("current_ssid");
        // The dialog is shown 300 ms later through a Handler on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeviceDialog(list);//展现设备列表
            }

        }, 300);
    }

    // 弹出窗口（设备列表）
    private void showDeviceDialog(final List<LocalPhiLinkIoTBean> list) {
        dialog = new PhiLinkDialog(this);
        dialog.showDevices(list, new AdapterView.OnItemClickListener() {//监听列表中项被点击的事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果切换了wifi
                if (!WifiUtils.getSsid().equals(currentSsid)) {
                    // If the phone is now on a different network than at launch, the flow is
                    // abandoned; a null currentSsid also counts as changed, since equals(null) is
                    // false.
                    gotoBleGuide("SSID有变化");
                    return;
                }
                // 执行添加设备的流程
                presenter.addDevice(list.get(position));
                // Further progress after the pick arrives only through the PhiLinkCallback
                // methods.
                dialog.dismiss();
            }
        });
        // Closing the dialog without a pick also leads to the Bluetooth guide.
        dialog.setCloseListener(new PhiLinkDialog.OnCloseListener() {
            @Override
            public void onClose() {
                gotoBleGuide("关闭弹窗");
            }
        });
        dialog.show();
    }

    // 跳转到蓝牙引导配网界面
    private void gotoBleGuide(String reason) {
        LogUtils.logWithTag("philink", "gotoBleGuide: " + reason);
        // The guide is opened with whatever PhiLinkCache holds under fromActivity, not with this
        // activity, which then finishes.
        PhiLinkHelper.gotoBleGuide(PhiLinkCache.getInstance().get(fromActivity), true);
        finish();
    }

    // 跳转到philink绑定activity
    private void gotoBind(LocalPhiLinkIoTBean device) {
        Intent intent = new Intent(this, PhiLinkBindActivity.class);
        // PhiLinkBindActivity reads this back with getSerializableExtra("bind_device").
        intent.putExtra("bind_device", device);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading(int strResId) {
        showLoadingDialog(strResId);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onBack() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy; initView always creates it.
        presenter.release();
        super.onDestroy();
    }

}
