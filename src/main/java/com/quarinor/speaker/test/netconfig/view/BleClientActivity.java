/*
 * Acts as a BLE client through BleConfigModel and walks the user through one reusable list dialog.
 * Scanning fills foundDevices and lists them, and picking a device connects to it. Once services
 * are discovered the dialog lists them, then the chosen service's characteristics, leaving
 * selectedService and selectedCharacteristic set. The send button writes the typed text to that
 * characteristic, and disconnect drops the link. init runs in onCreate and again after an OK
 * result for request code 66; release runs in onDestroy.
 */
package com.quarinor.speaker.test.netconfig.view;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.constants.yanry.ConnectionState;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.model.confignet.BleConfigModel;
import com.quarinor.speaker.test.netconfig.NetConfigLogSetup;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.test.netconfig.view.list.BluetoothListItemAdapter;
import com.quarinor.speaker.test.netconfig.view.list.ListDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class BleClientActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One dialog instance serves for devices, services and characteristics; each step swaps its
     * adapter.
     */
    ListDialog deviceListDialog;
    /**
     * Devices seen since the last scan press, without duplicates. The device adapter reads this
     * list directly, so adding to it and calling refresh updates the open dialog.
     */
    List<BluetoothDevice> foundDevices;
    /**
     * Both stay null until a characteristic is picked, and send does nothing until then; neither a
     * disconnect nor a new scan clears them.
     */
    BluetoothGattService selectedService;
    BluetoothGattCharacteristic selectedCharacteristic;
    private BleConfigModel bleConfigModel;
    private EditText sendInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_ble_client);
        NetConfigLogSetup.setup(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_disconnect).setOnClickListener(this);
        sendInput = findViewById(R.id.et_send);
        foundDevices = new LinkedList<>();
        deviceListDialog = new ListDialog(this);
        bleConfigModel = new BleConfigModel() {
            @Override
            protected void onAdapterToggled(boolean connected) {

            }

            @Override
            protected boolean onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // A device is added once, however many scan results it produces.
                if (!foundDevices.contains(device)) {
                    foundDevices.add(device);
                    if (deviceListDialog.isShowing()) {
                        deviceListDialog.refresh();
                    }
                }
                // True only while the dialog is not showing; what the model does with the result
                // is defined in BleConfigModel.
                return !deviceListDialog.isShowing();
            }

            @Override
            protected void onScanStopped() {

            }

            @Override
            protected void onConnectionStateChanged(ConnectionState connectionState) {
                LogRouter.debugFormat("onConnectionStateChange: " + connectionState);
            }

            @Override
            protected void onTimeoutScheduled() {

            }

            @Override
            protected void onServicesDiscovered(List<BluetoothGattService> services) {
                LogRouter.debugFormat("onDiscoverServices: " + services.size());
                // The adapter is replaced directly in this callback, while showing the dialog is
                // posted through runOnUiThread.
                deviceListDialog.setAdapter(new BluetoothListItemAdapter<BluetoothGattService>() {
                    @Override
                    protected void bindView(TextView v, BluetoothGattService gattService) {
                        v.setText(gattService.getUuid().toString());
                    }

                    @Override
                    protected void onItemClick(BluetoothGattService gattService) {
                        selectedService = gattService;
                        LogRouter.debugFormat("select service: " + gattService.getUuid());
                        List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                        // Picking a service swaps in that service's characteristics without
                        // closing the dialog.
                        deviceListDialog.setAdapter(new BluetoothListItemAdapter<BluetoothGattCharacteristic>() {
                            @Override
                            protected void bindView(TextView v, BluetoothGattCharacteristic characteristic) {
                                v.setText(characteristic.getUuid().toString());
                            }

                            @Override
                            protected void onItemClick(BluetoothGattCharacteristic characteristic) {
                                selectedCharacteristic = characteristic;
                                LogRouter.debugFormat("select characteristic: " + characteristic.getUuid());
                                // Only picking a characteristic closes the dialog, which completes
                                // the selection.
                                deviceListDialog.dismiss();
                            }

                            @Override
                            protected List getItems() {
                                return characteristics;
                            }
                        });
                    }

                    @Override
                    protected List getItems() {
                        return services;
                    }
                });
                BleClientActivity.this.runOnUiThread(() -> showListDialog());

            }

            final void showListDialog() {
                deviceListDialog.show();
            }

            @Override
            protected void onDataReceived(UUID uuid, String response) {

            }

            @Override
            protected void onRawCharacteristic(BluetoothGattCharacteristic characteristic) {

            }

            @Override
            protected void onScanStarted() {

            }
        };
        bleConfigModel.init(this);
        // When the model reports DISABLE, the user is asked to enable Bluetooth, and init is
        // repeated in onActivityResult.
        BluetoothState bluetoothState = bleConfigModel.getState();
        switch (bluetoothState) {
            case DISABLE:
                NetConfigHelper.requestBluetoothEnable(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 66 with RESULT_OK re-runs init; every other result is ignored.
        if (requestCode == 66 && resultCode == RESULT_OK) {
            bleConfigModel.init(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleConfigModel.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                // The list is cleared before the new adapter is set and the dialog shown, so
                // devices from an earlier scan do not appear. startScan is given 30000.
                foundDevices.clear();
                deviceListDialog.setAdapter(new BluetoothListItemAdapter<BluetoothDevice>() {
                    @Override
                    protected void bindView(TextView v, BluetoothDevice device) {
                        v.setText(String.format("%s @ %s", device.getName(), device.getAddress()));
                    }

                    @Override
                    protected void onItemClick(BluetoothDevice device) {
                        deviceListDialog.dismiss();
                        LogRouter.debugFormat("select device: " + device.getAddress());
                        // Closing the dialog first also makes onScanResult return true from then
                        // on; connect is given 30000.
                        bleConfigModel.connect(device, 30000L);
                    }

                    @Override
                    protected List getItems() {
                        return foundDevices;
                    }
                });
                deviceListDialog.show();
                bleConfigModel.startScan(30000L);
                break;
            case R.id.btn_send:
                if (selectedService != null && selectedCharacteristic != null) {
                    String send = sendInput.getText().toString();
                    bleConfigModel.write(selectedService.getUuid(), selectedCharacteristic.getUuid(),
                            send.length() <= 0 ? null : send);
                }
                break;
            case R.id.btn_disconnect:
                bleConfigModel.disconnect();
                break;
            default:
                break;
        }
    }
}
