/*
 * Launcher menu for the network-configuration test screens. Clicks either toggle the default
 * Bluetooth adapter, ask the system to enable Bluetooth, or open one of the Wi-Fi, BLE client, BLE
 * server, BLE config and AP config screens. The enable request uses code 22, and onActivityResult
 * reports its outcome as a toast.
 */
package com.quarinor.speaker.test.netconfig.view;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.quarinor.speaker.R;
import com.quarinor.speaker.test.netconfig.NetConfigLogSetup;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_main);
        findViewById(R.id.btn_disable).setOnClickListener(this);
        findViewById(R.id.btn_enable).setOnClickListener(this);
        findViewById(R.id.btn_request).setOnClickListener(this);
        findViewById(R.id.btn_wifi).setOnClickListener(this);
        findViewById(R.id.btn_ble_client).setOnClickListener(this);
        findViewById(R.id.btn_ble_server).setOnClickListener(this);
        findViewById(R.id.btn_ble_config).setOnClickListener(this);
        findViewById(R.id.btn_ap_config).setOnClickListener(this);
        // Null on devices without Bluetooth, in which case the enable and disable buttons do
        // nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logging is set up again on every resume, including on return from the screens launched
        // here.
        NetConfigLogSetup.setup(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enable:
                if (bluetoothAdapter == null) {
                    break;
                }
                bluetoothAdapter.enable();
                // Android's enable() is asynchronous, so the logged state can still be false right
                // after the call.
                LogRouter.debug("enable", "" + bluetoothAdapter.isEnabled());
                break;
            case R.id.btn_disable:
                if (bluetoothAdapter == null) {
                    break;
                }
                bluetoothAdapter.disable();
                break;
            case R.id.btn_request:
                // The action string equals BluetoothAdapter.ACTION_REQUEST_ENABLE; code 22 must
                // match the check in onActivityResult.
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 22);
                break;
            case R.id.btn_wifi:
                startActivity(new Intent(this, WifiActivity.class));
                break;
            case R.id.btn_ble_client:
                startActivity(new Intent(this, BleClientActivity.class));
                break;
            case R.id.btn_ble_server:
                startActivity(new Intent(this, BleServerActivity.class));
                break;
            case R.id.btn_ble_config:
                startActivity(new Intent(this, BleConfigActivity.class));
                break;
            case R.id.btn_ap_config:
                startActivity(new Intent(this, ApConfigActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; any result other than RESULT_OK, including a cancel,
        // shows "cancel".
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "cancel", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
