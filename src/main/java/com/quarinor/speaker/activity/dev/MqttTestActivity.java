/*
 * A developer screen for firmware update and factory reset requests. initData creates an
 * OtaUpdatePresenter and subscribes a PlayerListener that logs each download and install stage.
 * onDestroy releases that presenter. The check-update and publish-update buttons send requests
 * through the same presenter and report results by log and toast. The reset button builds a
 * one-entry name/value list holding the stored access token and passes it to a
 * FactoryResetPresenter. That presenter is created on the first press and reused after that.
 */
package com.quarinor.speaker.activity.dev;

import android.os.Bundle;

import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.bean.mqtt.RecoveryPublishBean;
import com.quarinor.speaker.callback2.PlayerListener;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.presenter.mqtt.OtaUpdatePresenter;
import com.quarinor.speaker.presenter.mqtt.FactoryResetPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MqttTestActivity extends BaseActivity {

    private final String logTag = "";

    /**
     * Set in initData and used by the update buttons and onDestroy, so all of them depend on
     * initData having run first.
     */
    private OtaUpdatePresenter otaPresenter;
    /**
     * Stays null until the first reset press, then keeps the presenter and the listener given to
     * it for every later press.
     */
    FactoryResetPresenter recoveryPresenter;
    private String factoryResetTopic = "$events/broker/%s/factory_reset";

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mqtt_test);
    }

    @Override
    public void initData() {
        otaPresenter = new OtaUpdatePresenter(this);

        // Every stage callback only logs; the UI is not changed by download or install progress.
        otaPresenter.subscribeRomUpdate("", new PlayerListener() {
            @Override
            public void onDownloadStarted() {
                LogUtil.d(logTag, "onDownloadStart");
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.d(logTag, "onDownloadProgress progress = " + progress);
            }

            @Override
            public void onDownloadFailed() {
                LogUtil.d(logTag, "onDownloadFail");
            }

            @Override
            public void onDownloadEnded() {
                LogUtil.d(logTag, "onDownloadFinish");
            }

            @Override
            public void onInstallStarted(int rebootDelay) {
                LogUtil.d(logTag, "onInstallStart");
            }

            @Override
            public void onInstallFailed() {
                LogUtil.d(logTag, "onInstallFail");
            }

            @Override
            public void onInstalled() {
                LogUtil.d(logTag, "onInstallFinish");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Released after super.onDestroy(), which ends the listener subscription made in initData
        // along with the presenter.
        otaPresenter.release();
    }

    @OnClick(R.id.bt_subscribe)
    public void subscribe() {

    }

    @OnClick(R.id.bt_unsubscribe)
    public void unSubscribe() {

    }

    @OnClick(R.id.bt_publish)
    public void publish() {

    }

    @OnClick(R.id.bt_check_update)
    public void checkVersionUpdate() {
        otaPresenter.requestRomUpdate("", "", "",
                "", "", new RomUpdateCallback<RomUpdateBean>() {
                    @Override
                    public void onSuccess(final RomUpdateBean romUpdateBean) {
                        LogUtil.log("onSuccess romUpdateBean = " + romUpdateBean);
                        // A ret of 0 is read as an update being available; any other value shows
                        // the no-firmware-update message.
                        if (romUpdateBean.getRet() == 0) {
                            ToastUtil.show("");
                        } else {
                            ToastUtil.show("没有固件更新");
                        }
                    }

                    @Override
                    public void onError(final String code, final String msg) {
                        LogUtil.log("onError code = " + code + " msg = " + msg);
                    }
                });
    }

    @OnClick(R.id.bt_publish_update)
    public void publishUpdate() {

        // Both outcomes log their details and show a toast; the returned request is only printed.
        otaPresenter.requestUpgrade("", new OtaCheckCallback() {
            @Override
            public void onError(String code, String msg) {
                LogUtil.log("onError code = " + code + " msg = " + msg);
                ToastUtil.show("");
            }

            @Override
            public void onSuccess(String result, Request request) {
                LogUtil.log("onSuccess result = " + result + " request = " + request);
                ToastUtil.show("");
            }
        });
    }

    @OnClick(R.id.bt_publish_reset)
    public void reSet() {
        // Lazy creation, so the listener given on the first press handles the results of every
        // later reset as well.
        if (recoveryPresenter == null) {
            recoveryPresenter = new FactoryResetPresenter(this, new
                    FactoryResetPresenter.FactoryResetListener() {

                        @Override
                        public void onSuccess() {
                            LogUtil.log("reSet onSuccess ");
                        }

                        @Override
                        public void onError(String code, String msg) {
                            LogUtil.log("reSet onFail code = " + code
                                    + " msg = " + msg);
                        }
                    });
        }

        // The reset request carries a list of name/value pairs; here there is one pair named
        // "token".
        List<RecoveryPublishBean> list = new ArrayList<>();
        RecoveryPublishBean bean = new RecoveryPublishBean();
        bean.setName("token");
        // The token is read from AccountManager under "ACCESS_TOKEN" at each press, so a token
        // replaced after an earlier press is picked up on the next one.
        bean.setValue(AccountManager.getInstance().getString("ACCESS_TOKEN"));
        list.add(bean);

        recoveryPresenter.factoryReset("", list);
    }

}
