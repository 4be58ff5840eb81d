/*
 * Manual Wi-Fi test screen: scan, pick a network, connect with a typed password, start or stop a
 * hotspot through ApServer, and log the active network. Scan shows a list dialog and enables Wi-Fi
 * with this activity as the Runnable, whose run scans for 30 seconds. Scan callbacks store the
 * results and refresh the dialog while it is open. Picking an item sets selectedResult and closes
 * the dialog, and Connect then uses that choice. The Wi-Fi monitor runs from onCreate until
 * release in onDestroy.
 */
package com.quarinor.speaker.test.netconfig.view;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.model.confignet.ApClient;
import com.quarinor.speaker.test.netconfig.NetConfigLogSetup;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.test.netconfig.model.ApServer;
import com.quarinor.speaker.test.netconfig.view.list.BluetoothListItemAdapter;
import com.quarinor.speaker.test.netconfig.view.list.ListDialog;

import java.util.List;

public class WifiActivity extends AppCompatActivity implements View.OnClickListener, Runnable {
    private ApClient apClient;
    /**
     * Latest list from checkScanResults, shown by resultAdapter; null before any scan.
     */
    private List<ScanResult> scanResults;
    private BaseAdapter resultAdapter;
    private ListDialog scanDialog;
    /**
     * Null until an item is picked; until then Connect does nothing and checkConnectedSsid returns
     * false.
     */
    private ScanResult selectedResult;
    private EditText passwordInput;
    private ConnectivityManager connectivityManager;
    private ApServer apServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_wifi);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.btn_connect).setOnClickListener(this);
        findViewById(R.id.btn_start_ap).setOnClickListener(this);
        findViewById(R.id.btn_stop_ap).setOnClickListener(this);
        findViewById(R.id.btn_get_connectivity).setOnClickListener(this);
        passwordInput = findViewById(R.id.et_pwd);
        NetConfigLogSetup.setup(this);
        resultAdapter = new BluetoothListItemAdapter<ScanResult>() {

            @Override
            protected void bindView(TextView textView, ScanResult scanResult) {
                // Three lines: SSID, capabilities, then signal level and frequency separated by
                // four spaces.
                textView.setText(String.format("%s%n%s%n%s    %s",
                        scanResult.SSID, scanResult.capabilities, scanResult.level, scanResult.frequency));
            }

            @Override
            protected void onItemClick(ScanResult data) {
                LogRouter.debugFormat("select wifi: " + data.SSID);
                selectedResult = data;
                // Once the dialog is dismissed, the next scan callback returns true.
                scanDialog.dismiss();
            }

            @Override
            protected List getItems() {
                return scanResults;
            }
        };

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        apClient = new ApClient() {
            @Override
            protected boolean checkScanResults(List<ScanResult> scanResults) {
                // Results are stored even while the dialog is closed, so reopening it shows the
                // last list.
                WifiActivity.this.scanResults = scanResults;
                boolean ret;
                // Returns false while the dialog is showing and true after it has been closed.
                if (scanDialog.isShowing()) {
                    resultAdapter.notifyDataSetChanged();
                    ret = false;
                } else {
                    ret = true;
                }
                return ret;
            }

            @Override
            protected void onScanStopped() {

            }

            @Override
            protected boolean checkConnectedSsid(String ssid) {
                // Matches by SSID only, so any network with the same name as the selection counts.
                return selectedResult != null && ssid.equals(selectedResult.SSID);
            }

            @Override
            protected void onConnectStopped() {

            }

            @Override
            protected void onSupplicantState(SupplicantState state) {

            }

            @Override
            protected void onMonitorStopped() {

            }
        };
        apClient.init(this);
        // Long.MAX_VALUE makes the monitor run until release in onDestroy.
        apClient.startMonitor(Long.MAX_VALUE);

        apServer = new ApServer(this);
        scanDialog = new ListDialog(this);
        // The dialog shows resultAdapter, whose items come from scanResults.
        scanDialog.setAdapter(resultAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the client that init set up in onCreate.
        apClient.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                scanDialog.show();
                // The dialog opens first so that results from the scan started by run are pushed
                // into it.
                apClient.enableWifi(30000L, this);
                break;
            case R.id.btn_connect:
                if (selectedResult != null) {
                    // Connect takes the password as typed, possibly empty, with a 30000 ms
                    // timeout.
                    apClient.connect(selectedResult, passwordInput.getText().toString(), 30000L);
                }
                break;
            case R.id.btn_start_ap:
                // Starts an open hotspot with a fixed SSID and a null password, and logs only
                // whether the call succeeded.
                if (apServer.enableWifiAp("Quarinor_R1_A1B1", null, WifiSecurity.INSECURE)) {
                    LogRouter.debugFormat("start ap success.");
                } else {
                    LogRouter.debugFormat("start ap fail.");
                }
                break;
            case R.id.btn_stop_ap:
                if (apServer.disableWifiAp()) {
                    LogRouter.debugFormat("release ap success.");
                } else {
                    LogRouter.debugFormat("release ap fail.");
                }
                break;
            case R.id.btn_get_connectivity:
                NetworkInfo current = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, and "null" is
                // logged then.
                LogRouter.debugFormat("current network: %s", current != null ? current.toString() : null);
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        // Limits the scan to 30 seconds, unlike BleServerActivity, which passes Long.MAX_VALUE.
        apClient.startScan(30 * 1000L);
    }
}
