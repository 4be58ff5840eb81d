/*
 * Lets the user pick the Wi-Fi network for the speaker and enter its password. On start it shows a
 * spinner and asks the presenter held by the shared ConfigNetBeen for the Wi-Fi list. onListLoaded
 * preselects the network saved at the last connect, or else the first entry; onDataError and
 * onRequestFailed show an error state. The SSID row opens SpeakerWifiListActivity, which returns
 * the chosen entry and the list. Connect checks the password, stores it per SSID in
 * WifiPasswordStore, saves the SSID in preferences and hands openWifiConnect to
 * NetConfigHelper.ensureConnected.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.bean.confignet.WifiInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.WifiPasswordStore;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.views.MyEditText;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 配网输入无线密码
 */
public class ConfigNetActivity extends BaseActivity implements ConfigNetCallback {
    @BindView(R.id.tv_config_net_cancel)
    TextView mTvCancel;
    @BindView(R.id.rl_config_net_ssid)
    RelativeLayout mRlWifiName;
    @BindView(R.id.tv_config_net_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.iv_congif_net_scan_loading)
    ImageView mLoading;
    @BindView(R.id.iv_config_net_wifi_list)
    ImageView mIvGotoWifiList;
    @BindView(R.id.et_config_net_pw)
    MyEditText mEtPwd;
    @BindView(R.id.tv_config_net_nopw)
    TextView mTvNoNeedPwd;

    /**
     * Spins the loading icon until a list, a selection or an error arrives; each of those paths
     * cancels it.
     */
    private ObjectAnimator loadingAnimator;
    /**
     * Taken from ConfigNetBeen in initView; onDestroy calls cancelRequest and detach on it.
     */
    private NetworkCallback presenter;
    /**
     * Null until a network is shown; the connect button does nothing while it is null.
     */
    private WifiInfo selectedWifi;
    private SharedPreferences prefs;
    /**
     * The list as received, each element an inner JSONArray whose index 0 is compared with the
     * saved SSID; sent to the list screen and replaced by what it returns.
     */
    private JSONArray wifiList;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_config_net);
    }

    @Override
    public void initView() {
        // The SSID saved under "confignet.connectedssid" lives in this private preferences file.
        prefs = getSharedPreferences("com.example.speaker.sample.common", MODE_PRIVATE);
        // One full 0 to 360 degree turn per 1000 ms, linear and restarting forever, gives a steady
        // spin.
        loadingAnimator = ObjectAnimator.ofFloat(mLoading, "rotation", 0F, 360F);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        //show loading
        mTvWifiName.setText(R.string.config_net_scan_wifi);
        mLoading.setVisibility(View.VISIBLE);
        loadingAnimator.start();
        mIvGotoWifiList.setVisibility(View.GONE);
        // The SSID row stays unclickable while loading, so the list screen cannot open before the
        // list or an error arrives.
        mRlWifiName.setClickable(false);
        // This screen asks the presenter held by ConfigNetBeen for the Wi-Fi list.
        presenter = InstanceRegistry.getInstance(ConfigNetBeen.class).getPresenter();
        // The result comes back through this activity's ConfigNetCallback methods.
        presenter.loadWifiList(this);
    }

    @Override
    protected void onDestroy() {
        // cancelRequest() and detach(this) run before super.onDestroy(), while the activity
        // still exists.
        presenter.cancelRequest();
        presenter.detach(this);
        super.onDestroy();
    }

    @Override
    public void onBack() {
        // Back and the cancel text both show the leave-configuration dialog.
        tv_config_net_cancel();
    }

    @OnClick(R.id.tv_config_net_cancel)
    void tv_config_net_cancel() {
        NetConfigHelper.showLeaveConfigDialog(this);
    }

    @OnClick(R.id.tv_config_net_connect)
    void tv_config_net_connect() {
        // With no network selected yet, a tap on connect does nothing.
        if (selectedWifi != null) {
            // Open networks skip the password check entirely.
            if (selectedWifi.getSecurity() != WifiSecurity.INSECURE) {
                String password = mEtPwd.getAllContent();
                // A failed check shows a toast and returns before the SSID is saved or any
                // connection starts.
                if (isPasswordValid(password)) {
                    selectedWifi.setPassword(password);
                    // Saved per SSID so showSelectedWifi can refill the field the next time this
                    // network is chosen.
                    InstanceRegistry.getInstance(WifiPasswordStore.class).savePassword(selectedWifi.getSsid(), password);
                } else {
                    ToastUtil.showResString(R.string.config_net_toast_password);
                    return;
                }
            }
            // commit() writes synchronously; onListLoaded reads this key to preselect the same
            // network next time.
            prefs.edit().putString("confignet.connectedssid", selectedWifi.getSsid()).commit();
            // openWifiConnect is handed over as a method reference instead of being started
            // directly here.
            NetConfigHelper.ensureConnected(this, true, this::openWifiConnect);
        }
    }

    final void openWifiConnect() {
        // The selection travels as its toString() text under the "info" extra.
        startActivity(new Intent(this, WifiConnectActivity.class).putExtra("info", selectedWifi.toString()));
    }

    private boolean isPasswordValid(String password) {
        // Five or more characters pass: "abcd" (4) is rejected, "abcde" (5) is accepted, and null
        // is rejected.
        return password != null && password.length() >= 5;
    }

    @OnClick(R.id.rl_config_net_ssid)
    void rl_config_net_ssid() {
        Intent intent = new Intent(ConfigNetActivity.this, SpeakerWifiListActivity.class);
        // Before the list has loaded, no "list" extra is sent.
        if (wifiList != null) {
            intent.putExtra("list", wifiList.toString());
        }
        // 10086 is only the request code matched in onActivityResult.
        startActivityForResult(intent, 10086);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the current selection unchanged.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            try {
                // The selection is shown before the list is parsed. If either parse throws,
                // onDataError switches to the error state, so a valid selection followed by a bad
                // list ends on the error text while selectedWifi stays set.
                showSelectedWifi(WifiInfo.fromJsonArray(data.getStringExtra("info")));
                wifiList = new JSONArray(data.getStringExtra("list"));
            } catch (JSONException e) {
                onDataError();
                LogUtil.error(e);
            }
        }
    }

    /**
     * Stores the choice and ends the loading state: the spinner stops, the arrow appears and the
     * row becomes clickable again.
     */
    private void showSelectedWifi(WifiInfo wifi) {
        this.selectedWifi = wifi;
        mTvWifiName.setText(wifi.getSsid());
        mLoading.setVisibility(View.GONE);
        loadingAnimator.cancel();
        mIvGotoWifiList.setVisibility(View.VISIBLE);
        mRlWifiName.setClickable(true);
        // Insecure networks hide the password field; others show it prefilled with whatever
        // WifiPasswordStore holds for that SSID.
        if (WifiSecurity.INSECURE.equals(wifi.getSecurity())) {
            showNoPasswordHint();
        } else {
            mTvNoNeedPwd.setVisibility(View.GONE);
            mEtPwd.setVisibility(View.VISIBLE);
            mEtPwd.setContent(InstanceRegistry.getInstance(WifiPasswordStore.class).getPassword(wifi.getSsid()));
        }
    }

    private void showNoPasswordHint() {
        mTvNoNeedPwd.setVisibility(View.VISIBLE);
        mEtPwd.setVisibility(View.GONE);
    }

    @Override
    public void onDataError() {
        showWifiListError();
    }

    @Override
    public void onErrorCode(int errorCode) {

    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {

    }

    @Override
    public void onRequestFailed() {
        showWifiListError();
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void onListLoaded(JSONArray msg, boolean isNoWifiList) {
        // Kept even when empty, so the list screen still receives it.
        wifiList = msg;
        if (wifiList.length() > 0) {
            // Example: with "Office" saved and entries starting with "Home" then "Office", the
            // loop selects the second entry; with nothing saved or no match, the first entry is
            // used.
            String lastConnectedSsid = prefs.getString("confignet.connectedssid", null);
            try {
                if (lastConnectedSsid != null) {
                    for (int i = 0; i < wifiList.length(); i++) {
                        JSONArray wifiInfoArray = wifiList.getJSONArray(i);
                        if (wifiInfoArray.getString(0).equals(lastConnectedSsid)) {
                            showSelectedWifi(WifiInfo.fromJsonArray(wifiInfoArray));
                            return;
                        }
                    }
                }
                showSelectedWifi(WifiInfo.fromJsonArray(wifiList.getJSONArray(0)));
            } catch (JSONException e) {
                // A malformed entry is only printed; the screen is not changed in this case.
                e.printStackTrace();
            }
        } else {
            // An empty list still leaves the row clickable so the user can open the list screen,
            // and shows the no-password hint instead of the field.
            mTvWifiName.setText(R.string.wifi_list_empty_message);
            showNoPasswordHint();
            loadingAnimator.cancel();
            mLoading.setVisibility(View.GONE);
            mIvGotoWifiList.setVisibility(View.VISIBLE);
            mRlWifiName.setClickable(true);
        }
    }

    /**
     * Shared by onDataError and onRequestFailed: shows the failure text, stops the spinner,
     * re-enables the row for another try and hides the password field.
     */
    private void showWifiListError() {
        mTvWifiName.setText(R.string.get_wifi_list_fail);
        mIvGotoWifiList.setVisibility(View.VISIBLE);
        mRlWifiName.setClickable(true);
        mLoading.setVisibility(View.GONE);
        loadingAnimator.cancel();
        showNoPasswordHint();
    }

    @Override
    public boolean onConfigConfirmed() {
        // Always returns false.
        return false;
    }
}
