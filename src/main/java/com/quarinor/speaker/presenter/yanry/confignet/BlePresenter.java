/*
 * Runs Bluetooth LE network configuration. The scanner accepts advertising devices and connects to
 * them. Three BleCommand objects carry the device-info (Wi-Fi list) request, the Wi-Fi settings
 * write and state polling. Replies arrive in onDataRead and onRawCharacteristic, which set a
 * delivery callback on the matching command and post parsing to the main handler. Outcomes go to
 * listener, and connection progress goes to eventSink. Each request method refuses to start while
 * its command is busy. The connectivity byte keeps the last one-byte status, so transitions can be
 * detected.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.LifecycleCallback;
import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.constants.yanry.ConnectionState;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.model.confignet.BleCommand;
import com.quarinor.speaker.model.confignet.BleGattClient;
import com.quarinor.speaker.model.confignet.BleScanner;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * 蓝牙配网表示层.
 */
public class BlePresenter extends BleGattClient implements NetworkCallback {

    private BleScanner scanner;
    private BleCommand deviceInfoRequest;
    /** 发送 Wi-Fi 设置 */
    private BleCommand wifiRequest;
    /** 轮询配网状态 */
    private BleCommand statePoll;

    /** 配网回调 */
    private ConfigNetCallback listener;
    /** 事件接收器 */
    LifecycleCallback eventSink;
    /** 配网状态 */
    private byte connectivity;

    @Override
    public boolean isConnected() {
        // Reports the Bluetooth adapter state seen by the scanner, not whether a GATT link exists.
        return scanner.getState() == BluetoothState.ENABLE;
    }

    @Override
    public void loadWifiList(ConfigNetCallback listener) {
        // Ignored while a device-info request is in flight; the listener is replaced only when the
        // request is sent. Differs from loadMoreWifi only in the buildRequest flag.
        if (!deviceInfoRequest.isBusy()) {
            this.listener = listener;
            deviceInfoRequest.send(BleConstants.serviceUuid, BleConstants.deviceInfoUuid,
                    InstanceRegistry.getInstance(WifiListPager.class).buildRequest(false), 30000L);
        }
    }

    @Override
    public void loadMoreWifi(ConfigNetCallback listener) {
        if (!deviceInfoRequest.isBusy()) {
            this.listener = listener;
            deviceInfoRequest.send(BleConstants.serviceUuid, BleConstants.deviceInfoUuid,
                    InstanceRegistry.getInstance(WifiListPager.class).buildRequest(true), 30000L);
        }
    }

    @Override
    public void configureWifi(String data, ConfigNetCallback listener) {
        // Same guard as the list requests: a call made while a Wi-Fi write is in flight is dropped
        // and its listener is not stored.
        if (!wifiRequest.isBusy()) {
            this.listener = listener;
            wifiRequest.send(BleConstants.serviceUuid, BleConstants.wifiUuid, data, 30000L);
        }
    }

    @Override
    public void cancelRequest() {
        // Only clears the callbacks; unlike cancelAll it does not call cancel on the commands.
        deviceInfoRequest.setCallback(null);
        wifiRequest.setCallback(null);
        statePoll.setCallback(null);
    }

    @Override
    public void detach(Object obj) {
        // Compared by identity, so only the exact object that was attached is dropped.
        if (obj == eventSink) {
            eventSink = null;
        }
        if (obj == listener) {
            listener = null;
        }
    }

    @Override
    public void stop() {
        cancelRequest();
        eventSink = null;
        listener = null;
        // When connected, this only writes the reset characteristic; disconnect is then called
        // from onCharacteristicRead if a callback for that characteristic arrives.
        if (getConnectionState() == ConnectionState.Connected) {
            writeCharacteristic(BleConstants.serviceUuid, BleConstants.resetUuid, null);
        } else {
            disconnect();
        }
    }

    /**
     * 无进行中的请求, 且扫描或连接仍在进行.
     */
    private boolean isReady() {
        // Used to decide whether a lost link or a Bluetooth toggle should lead to a new scan.
        return !deviceInfoRequest.isBusy() && !wifiRequest.isBusy() && !statePoll.isBusy()
                && (scanner.isScanning() || getPendingTask().isPending());
    }

    /**
     * 剩余的毫秒数.
     */
    private long getDelay() {
        // retryOrCancel passes this to startScan, so a restarted scan uses only the time left from
        // the original scan or connect budget.
        return scanner.isScanning() ? scanner.remainingTime() : getPendingTask().remainingTime();
    }

    /**
     * 取消所有请求.
     */
    private void cancelAll() {
        deviceInfoRequest.cancel();
        wifiRequest.cancel();
        statePoll.cancel();
    }

    @Override
    protected void onReady() {
        if (isReady()) {
            eventSink.onConnectFailed();
        }
    }

    @Override
    protected void onEnabledChanged(boolean enable) {
        retryOrCancel();
    }

    private void retryOrCancel() {
        if (isReady()) {
            // A new scan starts only when nothing is busy and time remains; otherwise every
            // command is cancelled.
            scanner.startScan(getDelay(), BleConstants.serviceUuid);
        } else {
            cancelAll();
        }
    }

    @Override
    protected void onConnectionStateChanged(ConnectionState connectionState) {
        // Other connection states are ignored here.
        if (connectionState == ConnectionState.Disconnected) {
            retryOrCancel();
        }
    }

    @Override
    protected void onServicesDiscovered(List<BluetoothGattService> services) {
        // Services found while idle report a connection; found while a request is busy or nothing
        // is pending, everything is cancelled.
        if (isReady()) {
            eventSink.onConnected();
        } else {
            cancelAll();
        }
    }

    @Override
    protected void onDataRead(UUID characteristic, String data) {
        if (characteristic.equals(BleConstants.deviceInfoUuid)) {
            // The data is captured in a callback on the owning command; the time argument it later
            // receives is unused, and parsing is posted to the main handler.
            deviceInfoRequest.setCallback(time -> postSend(data, time));
        } else if (BleConstants.stateUuid.equals(characteristic)) {
            // State characteristic data is routed through wifiRequest's callback and parsed as
            // DeviceInfo.
            wifiRequest.setCallback(time -> postParse(data, time));
        } else {
            LogRouter.debugFormat("unhandled data characteristic: %s", characteristic);
        }
    }

    private void postSend(String data, long timeout) {
        InstanceRegistry.getInstance(MainHandler.class).post(() -> sendJson(data));
    }

    /**
     * Runs on the main thread; malformed JSON is reported through onDataError.
     */
    private void sendJson(String json) {
        try {
            // Hands the parsed page of networks to the current listener.
            InstanceRegistry.getInstance(WifiListPager.class).parsePage(json, listener);
        } catch (JSONException e) {
            LogRouter.debugFormat("data error!");
            listener.onDataError();
            e.printStackTrace();
        }
    }

    private void postParse(String data, long timeout) {
        InstanceRegistry.getInstance(MainHandler.class).post(() -> parseDeviceInfo(data));
    }

    private void parseDeviceInfo(String json) {
        try {
            listener.onDeviceFound(DeviceInfo.fromJson(json));
        } catch (JSONException e) {
            LogRouter.debugFormat("data error!");
            listener.onDataError();
            e.printStackTrace();
        }
    }

    @Override
    protected void onRawCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(BleConstants.wifiUuid)) {
            byte[] data = characteristic.getValue();
            // Both the array and its first byte are passed on, so handleConnectivity can reject
            // values longer than one byte.
            byte one = data[0];
            InstanceRegistry.getInstance(MainHandler.class).post(() -> handleConnectivity(data, one));
        } else {
            LogRouter.debugFormat("unhandled raw characteristic(%s): %s", characteristic.getUuid(), Arrays.toString(characteristic.getValue()));
        }
    }

    private void handleConnectivity(byte[] data, byte value) {
        if (data.length == 1) {
            /* 仅在发送 Wi-Fi 设置期间处理状态变化 */
            if (wifiRequest.isBusy()) {
                switch (value) {
                    case 1:
                        // Acts only on a 2-then-1 transition; e.g. statuses 2 then 1 report
                        // onErrorCode(1), while a 1 after any other status is ignored.
                        if (connectivity == 2) {
                            wifiRequest.setCallback(time -> dispatchByte(value, time));
                        }
                        break;
                    // These statuses produce no callback but still update connectivity below.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        break;
                    case 20:
                        // Status 20 starts state polling through startPolling.
                        wifiRequest.setCallback(time -> startPolling(time));
                        break;
                    default:
                        // Any other status is passed to the listener as an error code.
                        wifiRequest.setCallback(time -> notifyByte(value, time));
                        break;
                }
            }
            // Updated even when no Wi-Fi write is in flight, so a 2 received earlier still counts
            // for a later 1.
            connectivity = value;
        } else {
            LogRouter.debugFormat("invalid connectivity value: %s", Arrays.toString(data));
        }
    }

    private void startPolling(long delay) {
        // Polls only if the listener's onConfigConfirmed returns true; the delay becomes
        // statePoll's timeout and no payload is sent.
        if (listener.onConfigConfirmed()) {
            statePoll.send(BleConstants.serviceUuid, BleConstants.stateUuid, null, delay);
        }
    }

    private void dispatchByte(byte _byte, long timeout) {
        listener.onErrorCode(_byte);
    }

    private void notifyByte(byte _byte, long timeout) {
        listener.onErrorCode(_byte);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (BleConstants.resetUuid.equals(characteristic.getUuid())) {
            // Ends the link when the reset characteristic written in stop reports back.
            disconnect();
        }
    }

    public BlePresenter(Context context) {
        scanner = new BleScanner(context) {
            @Override
            protected boolean acceptDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Every advertised device is accepted; handling is posted to the main thread.
                InstanceRegistry.getInstance(MainHandler.class).post(() -> handleDevice(context, device));
                return true;
            }

            private void handleDevice(Context context, BluetoothDevice device) {
                /* 显示搜索指示器 */
                eventSink.onConnecting();
                /* 连接已找到的设备 */
                connectDevice(context, device, remainingTime());
            }

            final void stopScan() {
                eventSink.onConnectFailed();
            }

            @Override
            protected void onScanStopped() {
                // The end of a scan is reported to eventSink as a failed connection, on the main
                // thread.
                InstanceRegistry.getInstance(MainHandler.class).post(() -> stopScan());
            }
        };

        deviceInfoRequest = new BleCommand(context, this) {
            @Override
            protected void onComplete(boolean success) {
                if (success) {
                    listener.onRequestFailed();
                }
            }
        };

        wifiRequest = new BleCommand(context, this) {
            @Override
            protected void onComplete(boolean success) {
                if (success) {
                    // Uses the last status byte: 3 confirms the configuration, and any other value
                    // is passed as an error code, e.g. a last status of 4 gives onErrorCode(4).
                    switch (connectivity) {
                        case 3:
                            listener.onConfigConfirmed();
                            break;
                        default:
                            listener.onErrorCode(connectivity);
                            break;
                    }
                }
            }
        };

        statePoll = new BleCommand(context, this) {
            @Override
            protected void onComplete(boolean success) {
                if (success) {
                    // A completed poll is reported as error code -2.
                    listener.onErrorCode(-2);
                }
            }
        };
    }
}
