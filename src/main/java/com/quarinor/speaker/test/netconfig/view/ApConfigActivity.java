/*
 * Drives Wi-Fi configuration through ConfigNetPresenter from three buttons: arm the presenter,
 * request the Wi-Fi list, and send the chosen network with its password. The presenter reports
 * back through the ConfigNetCallback methods here. onListLoaded turns the returned JSON rows into
 * WifiInfo objects in a list dialog, and picking one sets selectedWifi, which the configure button
 * needs. The other callbacks take no action, and onConfigConfirmed always answers true.
 */
package com.quarinor.speaker.test.netconfig.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.bean.confignet.WifiInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.LifecycleCallback;
import com.quarinor.speaker.presenter.yanry.confignet.ConfigNetPresenter;
import com.quarinor.speaker.test.netconfig.NetConfigLogSetup;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.test.netconfig.view.list.ListDialog;
import com.quarinor.speaker.test.netconfig.view.list.WifiListItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApConfigActivity extends AppCompatActivity implements View.OnClickListener,
        LifecycleCallback, ConfigNetCallback {
    private EditText passwordInput;
    private ConfigNetPresenter presenter;
    private ListDialog wifiListDialog;
    /**
     * Null until an entry is picked in the list dialog; until then the configure button does
     * nothing.
     */
    private WifiInfo selectedWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_ap_config);
        passwordInput = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_connect).setOnClickListener(this);
        findViewById(R.id.btn_get_wifi_list).setOnClickListener(this);
        findViewById(R.id.btn_config_wifi).setOnClickListener(this);
        NetConfigLogSetup.setup(this);
        presenter = new ConfigNetPresenter();
        wifiListDialog = new ListDialog(this);
    }

    @Override
    protected void onDestroy() {
        // This callback is detached before the presenter is stopped, and both happen before
        // super.onDestroy.
        presenter.detach(this);
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                // arm receives true and this activity as its callback.
                presenter.arm(true, this);
                break;
            case R.id.btn_get_wifi_list:
                presenter.loadWifiList(this);
                break;
            case R.id.btn_config_wifi:
                // get password string
                if (selectedWifi != null) {
                    selectedWifi.setPassword(passwordInput.getText().toString());
                    // The password typed at click time is stored on the selected WifiInfo, and its
                    // toString form is what the presenter is given.
                    presenter.configureWifi(selectedWifi.toString(), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onListLoaded(JSONArray data, boolean last) {
        // Each row of data is itself a JSON array read by WifiInfo.fromJsonArray. Rows that fail
        // to parse are skipped, so the list can be shorter than data, and the dialog is shown even
        // when the list is empty.
        List<WifiInfo> wifiList = new ArrayList<>(data.length());
        // update wifi info list
        for (int index = 0; index < data.length(); ++index) {
            try {
                wifiList.add(WifiInfo.fromJsonArray(data.getJSONArray(index)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each load replaces the dialog's adapter, and rows display the WifiInfo's JSON form.
        wifiListDialog.setAdapter(new WifiListItemAdapter<WifiInfo>() {
            @Override
            protected void bindView(TextView v, WifiInfo wifiInfo) {
                v.setText(wifiInfo.toJson().toString());
            }

            @Override
            protected void onItemClick(WifiInfo wifiInfo) {
                wifiListDialog.dismiss();
                // The dialog closes before the choice is stored; choosing again simply replaces
                // it.
                selectedWifi = wifiInfo;
                LogRouter.debugFormat("select wifi: %s");
            }

            @Override
            protected List<WifiInfo> getItems() {
                return wifiList;
            }
        });
        wifiListDialog.show();
    }

    @Override
    public void onRequestFailed() {
        // stub
    }

    @Override
    public void onErrorCode(int i) {
        // stub
    }

    @Override
    public void onConnecting() {
        // stub
    }

    @Override
    public void onConnected() {
        // stub
    }

    @Override
    public void onConnectFailed() {
        // stub
    }

    @Override
    public void onDataError() {
        // stub
    }

    @Override
    public boolean onConfigConfirmed() {
        return true;
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        // stub
    }
}
