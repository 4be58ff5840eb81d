/*
 * Drives Wi-Fi provisioning of a device over Bluetooth LE as a phase machine: connect scans for a
 * device whose name matches, and loadWifiList, loadMoreWifi and configureWifi send one request at
 * a time to characteristics of a single service. Events from the BleConfigModel subclass are
 * mostly posted through MainHandler, where they read and update the shared phase, deadline,
 * netStatus and pending listeners. Each request gets a 30 second deadline and timer. The newest
 * timer calls run, which reports an outcome by phase and sets the phase to idle. stop idles the
 * phase and either writes the control characteristic or disconnects.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.LifecycleCallback;
import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.constants.yanry.ConnectionState;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.model.confignet.BleConfigModel;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class NetConfigPresenter implements NetworkCallback, Runnable {
    private static final int PHASE_IDLE = 0;
    private static final int PHASE_CONNECT = 1;
    private static final int PHASE_LIST = 3;
    private static final int PHASE_CONFIG = 4;
    private static final int PHASE_CONFIRM = 5;

    private static final byte STATUS_CONFIG_NET_SUCCESS = 0x14;
    private static final byte STATUS_UNKNOWN = -1;

    /**
     * Current step. handleServices and run both branch on it, so it decides what a reconnect
     * writes and what a timeout reports.
     */
    int phase;
    /**
     * Wall-clock end of the current connect or request. Scans after a disconnect use only the time
     * left until it.
     */
    long deadline;
    ConfigNetCallback wifiCallback;
    LifecycleCallback connectListener;
    ConnectionState connectionState;
    String configJson;
    /**
     * Last status byte read from the status characteristic. It is STATUS_UNKNOWN (-1) until one
     * arrives, and again after each connect or disconnect.
     */
    byte netStatus = STATUS_UNKNOWN;
    /**
     * The most recent request timer. Older timers compare themselves to it and then do nothing.
     */
    private Runnable timeoutTask;

    /**
     * onScanResult, onServicesDiscovered, onTimeoutScheduled, onDataReceived and
     * onRawCharacteristic post their work through MainHandler; onConnectionStateChanged updates
     * state directly.
     */
    private BleConfigModel bleManager = new BleConfigModel() {
        @Override
        protected void onAdapterToggled(boolean enable) {
        }

        @Override
        protected void onScanStopped() {
            if (phase == PHASE_CONNECT) {
                InstanceRegistry.getInstance(MainHandler.class).post(NetConfigPresenter.this);
            }
        }

        @Override
        protected boolean onScanResult(BluetoothDevice device, int signal, byte[] usr) {
            boolean stop = false;
            // The time left comes from the shared deadline, so a scan started for a request shares
            // that request's 30 seconds.
            long remaining = deadline - System.currentTimeMillis();
            if (remaining <= 0) {
                // time out.
                stop = true;
            } else {
                String name = device.getName();
                // Requires the formatted prefix, an underscore and exactly four letters or digits.
                // A suffix of A1b2 matches; A1b or A1b2C does not. Devices with no name are
                // skipped.
                if (name != null && name.matches(String.format("%s_[A-Za-z0-9]{4,4}", "Quarinor_R1"))) {
                    InstanceRegistry.getInstance(MainHandler.class).post(() -> onDeviceFound(device, remaining));
                    stop = true;
                }
            }
            // True when the deadline has passed or a device matched; otherwise the result is
            // ignored.
            return stop;
        }

        void onDeviceFound(BluetoothDevice device, long remaining) {
            if (connectListener != null && phase == PHASE_CONNECT) {
                connectListener.onConnecting();
            }

            // isTargetDevice gets the time left as measured when the scan result arrived. A false
            // return ends the attempt through onConnectionError.
            if (!this.isTargetDevice(device, remaining)) {
                onConnectionError("connect fail on initialization error.");
            }
        }

        @Override
        protected void onScanStarted() {
            if (phase == PHASE_CONNECT) {
                InstanceRegistry.getInstance(MainHandler.class).post(NetConfigPresenter.this);
            }
        }

        @Override
        protected void onConnectionStateChanged(ConnectionState state) {
            connectionState = state;
            // A disconnect forgets the status byte. While a phase is active and the deadline has
            // not passed, scanning restarts for the time left, so the phase can go on once the
            // service is found again.
            if (state == ConnectionState.Disconnected) {
                netStatus = STATUS_UNKNOWN;

                if (phase != PHASE_IDLE) {
                    long remaining = deadline - System.currentTimeMillis();
                    if (remaining > 0) {
                        this.startScan(remaining);
                    }
                }
            } else if (state == ConnectionState.Connected) {
                netStatus = STATUS_UNKNOWN;
            }
        }

        @Override
        protected void onServicesDiscovered(List<BluetoothGattService> services) {
            InstanceRegistry.getInstance(MainHandler.class).post(() -> handleServices(services));
        }

        // Only the service with SERVICE_UUID counts. The first match chooses a write by phase and
        // returns; if no service matches, it is a connection error.
        void handleServices(List<BluetoothGattService> services) {
            for (BluetoothGattService service : services) {
                if (service.getUuid().equals(BleConstants.SERVICE_UUID)) {
                    switch (phase) {
                        case PHASE_CONFIRM:
                            write(BleConstants.SERVICE_UUID, BleConstants.STATUS_UUID, null);
                            break;
                        case PHASE_LIST:
                            write(BleConstants.SERVICE_UUID, BleConstants.WIFI_LIST_UUID, null);
                            break;
                        case PHASE_CONNECT:
                            // Finding the service ends the connect phase successfully. The
                            // listener hears onConnected once and is dropped.
                            setPhase(PHASE_IDLE, "connected");
                            if (connectListener != null) {
                                connectListener.onConnected();
                                connectListener = null;
                            }
                            break;
                        case PHASE_CONFIG:
                            // The status request goes first, then the stored config JSON is
                            // written again.
                            write(BleConstants.SERVICE_UUID, BleConstants.STATUS_UUID, null);
                            // write config
                            write(BleConstants.SERVICE_UUID, BleConstants.CONFIG_UUID, configJson);
                            break;
                    }

                    return;
                }
            }

            onConnectionError("service (%s) not found.", BleConstants.SERVICE_UUID);
        }

        @Override
        protected void onTimeoutScheduled() {
            // A timeout scheduled by the model fails whichever listeners are waiting, and logs no
            // message because it passes null.
            InstanceRegistry.getInstance(MainHandler.class).post(() -> reportInvalidService());
        }

        final void reportInvalidService() {
            onConnectionError(null);
        }

        @Override
        protected void onDataReceived(UUID uuid, String data) {
            // The callback is read when the data arrives. If no request is pending, the data is
            // dropped.
            ConfigNetCallback callback = wifiCallback;
            if (callback != null) {
                InstanceRegistry.getInstance(MainHandler.class).post(() -> handleData(uuid, data, callback));
            }
        }

        private void handleData(UUID uuid, String data, ConfigNetCallback callback) {
            try {
                if (uuid.equals(BleConstants.WIFI_LIST_UUID)) {
                    // A list page ends the list phase. Status is requested only while it is still
                    // unknown. If parsePage throws, the catch below reports a data error instead.
                    setPhase(PHASE_IDLE, "receive wifi list");

                    if (netStatus == STATUS_UNKNOWN) {
                        // read connectivity status.
                        write(BleConstants.SERVICE_UUID, BleConstants.STATUS_UUID, null);
                    }

                    InstanceRegistry.getInstance(WifiListPager.class).parsePage(data, callback);
                    // Reached only if parsePage did not throw, so a parse failure leaves the
                    // clearing to the catch block.
                    wifiCallback = null;
                } else if (BleConstants.CONFIG_UUID.equals(uuid)) {
                    // A config reply moves to the confirm phase but keeps wifiCallback, so later
                    // status bytes can still finish the request.
                    setPhase(PHASE_CONFIRM, "receive device info");
                    callback.onDeviceFound(DeviceInfo.fromJson(data));
                } else {
                    LogRouter.debugFormat("unhandled data characteristic: %s", uuid);
                }
            } catch (JSONException e) {
                LogRouter.debugFormat("data error!");
                setPhase(PHASE_IDLE, "data error");
                callback.onDataError();
                wifiCallback = null;
                e.printStackTrace();
            }
        }

        @Override
        protected void onRawCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (characteristic.getUuid().equals(BleConstants.STATUS_UUID)) {
                byte[] data = characteristic.getValue();
                // An empty value becomes STATUS_UNKNOWN.
                byte status = data.length > 0 ? data[0] : STATUS_UNKNOWN;
                InstanceRegistry.getInstance(MainHandler.class).post(() -> handleConnectivity(data, status));
            } else {
                LogRouter.debugFormat("unhandled raw characteristic(%s): %s", characteristic.getUuid(), Arrays.toString(characteristic.getValue()));
            }
        }

        private void handleConnectivity(byte[] data, byte status) {
            // Only a one-byte value is acted on, but netStatus is updated below in every case.
            if (data.length == 1) {
                if (wifiCallback != null && phase == PHASE_CONFIRM) {
                    switch (status) {
                        case STATUS_CONFIG_NET_SUCCESS:
                            setPhase(PHASE_IDLE, String.format("config success: %s %s.", netStatus, status));
                            wifiCallback.onConfigConfirmed();
                            NetConfigPresenter.this.stop();
                            break;
                        // Values 2 to 5 keep waiting; a later byte or the request timer decides
                        // the result.
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            break;
                        case 1:
                            // A 1 fails only right after a 2. With netStatus 2, a 1 reports error
                            // code 1. After a 3, a 1 does nothing except set netStatus to 1.
                            if (netStatus == 2) {
                                setPhase(PHASE_IDLE, "config fail on 2-1");

                                wifiCallback.onErrorCode(status);
                                wifiCallback = null;
                            }
                            break;
                        default:
                            // misc error.
                            setPhase(PHASE_IDLE, String.format("config fail: %s %s.", netStatus, status));
                            wifiCallback.onErrorCode(status);
                            wifiCallback = null;
                            break;
                    }
                }
            } else {
                LogRouter.debugFormat("invalid connectivity value: %s", Arrays.toString(data));
            }

            // Updated after the switch so that case 1 can still see the previous byte.
            netStatus = status;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // While connected, stop writes a null value to CONTROL_UUID. A completed read of that
            // characteristic leads to a disconnect.
            if (BleConstants.CONTROL_UUID.equals(characteristic.getUuid())) {
                disconnect();
            }
        }
    };

    /**
     * Ends any phase and fails each waiting listener once, clearing it so a later error does not
     * repeat the report. A null message skips the log.
     */
    private void onConnectionError(String message, Object... args) {
        setPhase(PHASE_IDLE, "connection error");
        if (message != null) {
            LogRouter.debugFormat(message, args);
        }

        if (connectListener != null) {
            connectListener.onConnectFailed();
            connectListener = null;
        }

        if (wifiCallback != null) {
            LogRouter.debugFormat("request fail on connection loss.");
            wifiCallback.onRequestFailed();
            wifiCallback = null;
        }
    }

    public NetConfigPresenter() {
        bleManager.init(PhApplication.getAppContext());
    }

    public BluetoothState getBluetoothState() {
        return bleManager.getState();
    }

    private void setPhase(int phase, String message) {
        this.phase = phase;
        LogRouter.debugFormat("phase=%s: %s.", phase, message);
    }

    public void connect(LifecycleCallback listener) {
        setPhase(PHASE_CONNECT, "connect");
        connectListener = listener;
        deadline = System.currentTimeMillis() + 30000L;
        bleManager.startScan(30000L);
    }

    @Override
    public boolean isConnected() {
        // Only the adapter state is checked; connectionState is not consulted.
        return this.bleManager.getState() == BluetoothState.ENABLE;
    }

    @Override
    public void loadWifiList(ConfigNetCallback callback) {
        // If a request is already pending, this call does nothing and the new callback is never
        // called.
        if (wifiCallback == null) {
            setPhase(PHASE_LIST, "get wifi list");
            // buildRequest(false) resets paging, so this always asks for page 1.
            sendWithCallback(BleConstants.WIFI_LIST_UUID, InstanceRegistry.getInstance(WifiListPager.class).buildRequest(false), callback);
        }
    }

    @Override
    public void loadMoreWifi(ConfigNetCallback callback) {
        if (wifiCallback == null) {
            setPhase(PHASE_LIST, "load more wifi");
            // buildRequest(true) keeps the collected items and asks for the next page number.
            sendWithCallback(BleConstants.WIFI_LIST_UUID, InstanceRegistry.getInstance(WifiListPager.class).buildRequest(true), callback);
        }
    }

    @Override
    public void configureWifi(String json, ConfigNetCallback callback) {
        if (wifiCallback == null) {
            setPhase(PHASE_CONFIG, "config wifi");
            // Kept so that handleServices can write it again after a reconnect.
            this.configJson = json;
            sendWithCallback(BleConstants.CONFIG_UUID, configJson, callback);
        }
    }

    private void sendWithCallback(UUID uuid, String data, ConfigNetCallback callback) {
        // connectionState stays null until the first state change. Requests made before any
        // connect therefore fail at once through onRequestFailed.
        if (connectionState == null) {
            LogRouter.debugFormat("request fail on unknown connection state.");
            callback.onRequestFailed();
        } else {
            wifiCallback = callback;
            // The deadline and the timer both start now, each for 30000 ms.
            deadline = System.currentTimeMillis() + 30000L;
            sendRequest(uuid, data);
            // generate 30 seconds timer.
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Only the newest timer acts, and only while its request is still pending. run
                    // reports the outcome by phase, and then the callback is cleared.
                    if (timeoutTask == this && wifiCallback != null) {
                        LogRouter.debugFormat("request timeout: phase=%s, net=%s", phase, netStatus);
                        NetConfigPresenter.this.run();
                        wifiCallback = null;
                    }
                }
            };
            InstanceRegistry.getInstance(MainHandler.class).postDelayed(timeoutTask, 30000L);
        }
    }

    private void sendRequest(UUID uuid, String data) {
        // The caller has already ruled out a null state. Connecting or Disconnecting retries in
        // 500 ms. Disconnected scans for the time left, and the write for the phase is then made
        // by handleServices once the service is found.
        switch (connectionState) {
            case Connected:
                bleManager.write(BleConstants.SERVICE_UUID, uuid, data);
                break;
            case Connecting:
            case Disconnecting:
                // wait until connection complete.
                InstanceRegistry.getInstance(MainHandler.class).postDelayed(() -> retryRequest(uuid, data), 500);
                break;
            case Disconnected:
                bleManager.startScan(deadline - System.currentTimeMillis());
                break;
        }
    }

    final void retryRequest(UUID uuid, String data) {
        // Retries only once a timeout task has been set.
        if (timeoutTask != null) {
            sendRequest(uuid, data);
        }
    }

    @Override
    public void cancelRequest() {
        // Clearing the callback makes its timer and any data that arrives later be ignored.
        if (wifiCallback != null) {
            setPhase(PHASE_IDLE, "canceled");
            wifiCallback = null;
        }
    }

    @Override
    public void detach(Object listener) {
        // One object may match both fields and is removed from each.
        if (listener == connectListener) {
            connectListener = null;
        }

        if (listener == wifiCallback) {
            setPhase(PHASE_IDLE, "stop listening");
            wifiCallback = null;
        }
    }

    @Override
    public void stop() {
        setPhase(PHASE_IDLE, "release");
        // When connected, the control write leads to a disconnect in onCharacteristicRead;
        // otherwise the link is disconnected at once.
        if (connectionState == ConnectionState.Connected) {
            bleManager.write(BleConstants.SERVICE_UUID, BleConstants.CONTROL_UUID, null);
        } else {
            this.bleManager.disconnect();
        }
    }

    /**
     * Timeout handling. It is called by the request timer, and posted by the model during the
     * connect phase. It reports by phase and always ends idle.
     */
    @Override
    public void run() {
        // timeout task.
        switch (phase) {
            case PHASE_LIST:
                // wifiCallback is non-null here when called from the request timer, which checks
                // it first.
                wifiCallback.onRequestFailed();
                break;
            case PHASE_CONFIRM:
            case PHASE_CONFIG:
                // Status 3 at timeout counts as confirmed. Any other value, including -1 when no
                // status arrived, is reported as the error code. Both cases set the phase to idle
                // and return.
                switch (netStatus) {
                    case 3:
                        wifiCallback.onConfigConfirmed();
                        setPhase(PHASE_IDLE, "timeout");
                        return;
                    default:
                        LogRouter.debugFormat("config net fail: %s.", netStatus);
                        wifiCallback.onErrorCode(netStatus);
                        setPhase(PHASE_IDLE, "timeout");
                        return;
                }
            case PHASE_CONNECT:
                LogRouter.debugFormat("scan/connect fail on timeout.");
                if (connectListener != null) {
                    connectListener.onConnectFailed();
                    connectListener = null;
                }
                break;
        }

        setPhase(PHASE_IDLE, "timeout");
    }
}
