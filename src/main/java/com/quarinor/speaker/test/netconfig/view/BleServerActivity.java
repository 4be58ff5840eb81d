/*
 * Runs a Bluetooth LE GATT server test screen that answers phone requests and drives a Wi-Fi
 * connection from them. The GATT server and the ApClient share state through fields of this
 * activity. Scan callbacks cache up to 50 networks as JSON in scanResults, and wifi-list reads
 * return that cache. A config write records targetSsid, replies with fixed device info and posts a
 * connect to the main handler. Connection progress goes out as one-byte status notifications, and
 * the last byte is kept in lastCommand. The activity itself is the Runnable handed to enableWifi,
 * and its run starts a scan limited only by Long.MAX_VALUE.
 */
package com.quarinor.speaker.test.netconfig.view;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.quarinor.speaker.R;
import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.model.confignet.ApClient;
import com.quarinor.speaker.test.netconfig.NetConfigLogSetup;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.test.netconfig.model.BleGattServer;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BleServerActivity extends AppCompatActivity implements Runnable {
    /**
     * Created and started in onCreate and stopped first in onDestroy.
     */
    BleGattServer bleServer;
    ApClient apClient;
    EditText sendText;
    /**
     * Null until the first scan callback, so a wifi-list read before then returns the literal
     * "[]".
     */
    JSONArray scanResults;
    /**
     * Set by each config write and compared in checkConnectedSsid; while it is still null, no
     * connected SSID can match.
     */
    String targetSsid;
    /**
     * Byte most recently sent by sendCommand; a status read sends it again to the requesting
     * device.
     */
    byte lastCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_ble_server);
        NetConfigLogSetup.setup(this);
        sendText = findViewById(R.id.et_send);

        bleServer = new BleGattServer() {
            @Override
            protected String resolveValue(BluetoothDevice device, UUID characterUuid, String value) {
                LogRouter.debugFormat("receive request(%s): %s.", characterUuid, value);
                // Stays null for the status and control branches, which only notify or log.
                String response = null;
                if (BleConstants.WIFI_LIST_UUID.equals(characterUuid)) {
                    //获取周围wifi热点列表
                    response = scanResults == null ? "[]" : scanResults.toString();
                } else if (BleConstants.CONFIG_UUID.equals(characterUuid)) {
                    //接收ssid，mac，password，secure并连接wifi，返回设备信息
                    JSONObject info = new JSONObject();
                    try {
                        JSONObject data = new JSONObject(value);
                        // The chained assignment stores the SSID for later connection checks and
                        // reuses it as device_id in the reply.
                        String ssid = targetSsid = data.getString("ssid");
                        info.put("device_id", ssid)
                                .put("udid", "test_udid")
                                .put("device_type", "test")
                                .put("model", "test")
                                .put("hardware_version", "test")
                                .put("rom_version", "test");
                        // Posting to the main handler defers the connection attempt, so the reply
                        // is returned without waiting for it.
                        InstanceRegistry.getInstance(MainHandler.class).post(() -> connectToAp(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    response = info.toString();
                    LogRouter.debugFormat("response: " + response);
                } else if (BleConstants.STATUS_UUID.equals(characterUuid)) {
                    //back response
                    bleServer.notifyCharacteristic(device, BleConstants.SERVICE_UUID, BleConstants.STATUS_UUID, new byte[]{lastCommand});
                } else if (BleConstants.CONTROL_UUID.equals(characterUuid)) {
                    //stop request
                    LogRouter.debugFormat("quit config-net mode.");
                } else {
                    // Any other characteristic gets whatever text is currently typed in the send
                    // box.
                    response = sendText.getText().toString();
                }
                return response;
            }

            private void connectToAp(JSONObject data) {
                try {
                    // Needs all four keys; for example, a payload without "mac" throws here, the
                    // error is printed and no connect starts. The timeout is 30000 ms.
                    apClient.connect(data.getString("ssid"), data.getString("mac"), data.getString("password"), NetConfigHelper.parseWifiSecurity(data.getString("secure")), 30000L);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Four characteristics: wifi list (read, notify), config (write, notify), status (read,
        // notify) and control (read, notify).
        BluetoothGattService service = new BluetoothGattService(BleConstants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristicB = new BluetoothGattCharacteristic(BleConstants.WIFI_LIST_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic characteristicC = new BluetoothGattCharacteristic(BleConstants.CONFIG_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic characteristicD = new BluetoothGattCharacteristic(BleConstants.STATUS_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic characteristicE = new BluetoothGattCharacteristic(BleConstants.CONTROL_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(characteristicB);
        service.addCharacteristic(characteristicC);
        service.addCharacteristic(characteristicD);
        service.addCharacteristic(characteristicE);
        // The server is started before apClient is assigned, and connectToAp only reads apClient
        // later through the posted task.
        bleServer.startServer(this, service);

        apClient = new ApClient() {
            @Override
            protected boolean checkScanResults(List<ScanResult> scanResults) {
                // A fresh array replaces the old one on each callback, so reads see only the
                // latest scan.
                BleServerActivity.this.scanResults = new JSONArray();
                // Caps the cache at 50 entries; for example, with 80 results only indices 0 to 49
                // are sent.
                for (int i = 0; i < scanResults.size() && i < 50; i++) {
                    ScanResult scanResult = scanResults.get(i);
                    JSONObject wifi = new JSONObject();
                    try {
                        wifi.put("ssid", scanResult.SSID)
                                .put("mac", scanResult.BSSID)
                                .put("level", toSignalLevel(scanResult.level))
                                .put("secure", NetConfigHelper.parseWifiSecurity(scanResult.capabilities).name());
                    } catch (JSONException e) {
                        // An object that failed part-way is still appended with the keys set
                        // before the error.
                        e.printStackTrace();
                    }
                    BleServerActivity.this.scanResults.put(wifi);
                }
                // Always returns false, whereas WifiActivity returns true once its dialog is
                // closed.
                return false;
            }

            @Override
            protected void onScanStopped() {

            }

            @Override
            protected boolean checkConnectedSsid(String ssid) {

                // Every check sends 5 first. If the SSID equals targetSsid, 3 or 4 follows
                // depending on internet reachability. For example, target "Home", connected "Home"
                // and reachable gives 5 then 3, leaving lastCommand at 3. A mismatch sends only 5.
                sendCommand((byte) 5);
                boolean ret = ssid.equals(targetSsid);
                if (ret) {
                    if (NetConfigHelper.isInternetReachable()) {
                        sendCommand((byte) 3);
                    } else {
                        sendCommand((byte) 4);
                    }
                }
                return ret;
            }

            @Override
            protected void onConnectStopped() {

            }

            // Records the byte even if the notification fails, and passes null as the device,
            // unlike the status-read branch, which names the requester. Callers ignore the result.
            private boolean sendCommand(byte b) {
                lastCommand = b;
                return bleServer.notifyCharacteristic(null, BleConstants.SERVICE_UUID, BleConstants.STATUS_UUID, new byte[]{b});
            }

            @Override
            protected void onSupplicantState(SupplicantState supplicantState) {

                // Only these two states notify, ASSOCIATING with 2 and DISCONNECTED with 1; every
                // other state is ignored.
                switch (supplicantState) {
                    case ASSOCIATING:
                        sendCommand((byte) 2);
                        break;
                    case DISCONNECTED:
                        sendCommand((byte) 1);
                        break;
                }
            }

            @Override
            protected void onMonitorStopped() {

            }
        };
        apClient.init(this);
        apClient.enableWifi(30000L, this);
    }

    @Override
    protected void onDestroy() {
        // Stops the GATT server and releases the Wi-Fi client before the framework teardown in
        // super.onDestroy.
        bleServer.stop();
        apClient.release();
        super.onDestroy();
    }

    @Override
    public void run() {
        apClient.startScan(Long.MAX_VALUE);
    }
}
