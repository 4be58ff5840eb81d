/*
 * Drives the speaker's Bluetooth LE link for network set-up. startScan offers each found device to
 * onScanResult until one is taken or the timeout fires. connect opens GATT, and one timeout covers
 * both the connection and service discovery; after discovery every notifying characteristic is
 * switched on and the services go to onServicesDiscovered. write splits text into a queue of
 * chunks sent one at a time, each after the previous write completes, and dispatch reassembles
 * values that are read or notified. Timeouts run on the main handler, and a state receiver reports
 * Bluetooth turning on or off.
 */
package com.quarinor.speaker.model.confignet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.constants.yanry.ConnectionState;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The phone's Bluetooth LE side of network set-up: scans for the speaker, connects GATT, discovers
 * its services and reads/writes its characteristics. Text goes both ways in the speaker's framing
 * (BleGattServer): BleConstants.START_FLAG, then chunks of at most 20 bytes, each led by the count
 * of chunks still to come. Answers come back through the hooks: a one byte value as raw
 * characteristic, a whole framed message as UTF-8 text.
 */
public abstract class BleConfigModel {
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    /**
     * True between a started scan and stopScan; onScanResult is asked only while it holds.
     */
    private boolean scanning;
    /**
     * Pending scan timeout; it is removed when a device is taken or the scan fails.
     */
    private Runnable scanTimeout;
    /**
     * Pending connect timeout; it is removed when services are found, when the link disconnects,
     * or by disconnect().
     */
    private Runnable connectTimeout;
    /** The chunks of the text being written; each goes once the one before is acknowledged. */
    private final Queue<byte[]> chunks = new ConcurrentLinkedQueue<>();
    /**
     * The characteristic the queued chunks go to; set by the latest write that has data.
     */
    private BluetoothGattCharacteristic written;
    /** The framed message being received, null outside one. */
    private ByteArrayOutputStream received;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The scanning test drops results that arrive after the scan was stopped. Taking a
            // device stops the scan without onScanStopped, which comes only from the timeout.
            if (scanning && BleConfigModel.this.onScanResult(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes())) {
                stopScan();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogRouter.debugFormat("scan fail: %s.", errorCode);
            scanning = false;
            cancel(scanTimeout);
            // No scan runs: reported as the scan having been handled.
            onScanStarted();
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                onConnectionStateChanged(ConnectionState.Connected);
                // Connecting only starts service discovery; the connect timeout keeps running
                // until onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                cancel(connectTimeout);
                // The closed GATT is cleared only if it is still the current one, so a late
                // disconnect of an older connection leaves a newer gatt in place.
                g.close();
                if (gatt == g) {
                    gatt = null;
                }
                onConnectionStateChanged(ConnectionState.Disconnected);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Finding services ends the connect timeout.
            cancel(connectTimeout);
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    // Each characteristic that can notify is switched on, so its changes reach
                    // onCharacteristicChanged and from there dispatch.
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        g.setCharacteristicNotification(characteristic, true);
                    }
                }
            }
            BleConfigModel.this.onServicesDiscovered(g.getServices());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The subclass sees the read first; dispatch then handles the value as it handles a
            // notification.
            BleConfigModel.this.onCharacteristicRead(g, characteristic, status);
            dispatch(characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            dispatch(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // A completed write sends the next queued chunk, so only one write is in flight at a
            // time.
            writeNext();
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Only the settled on and off states are reported; the turning-on and turning-off
            // states are skipped.
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                onAdapterToggled(state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        // Registered on the application context; release unregisters it.
        this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public BluetoothState getState() {
        if (adapter == null) {
            return BluetoothState.NOT_EXIST;
        }
        return adapter.isEnabled() ? BluetoothState.ENABLE : BluetoothState.DISABLE;
    }

    /** Scans until onScanResult takes a device; onScanStopped at the timeout. */
    public void startScan(long timeout) {
        BluetoothLeScanner scanner = getState() == BluetoothState.ENABLE ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            // No adapter, Bluetooth off, or no scanner all go through the scan-failure path, so
            // the subclass hears onScanStarted even though no scan runs.
            scanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        // A running scan is stopped first, because starting the same callback twice makes the
        // second start fail.
        if (scanning) {
            scanner.stopScan(scanCallback);
        }
        scanning = true;
        scanner.startScan(scanCallback);
        cancel(scanTimeout);
        // Only the timeout calls onScanStopped; a device taken in onScanResult stops the scan
        // without it.
        scanTimeout = () -> {
            stopScan();
            onScanStopped();
        };
        // A negative timeout counts as 0, so the scan ends at the main handler's next turn.
        post(scanTimeout, Math.max(0, timeout));
    }

    private void stopScan() {
        scanning = false;
        cancel(scanTimeout);
        // adapter cannot be null here, because scanning is set only after startScan found a
        // scanner; the scanner itself can be null once Bluetooth is off.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * Connects GATT to the device; onTimeoutScheduled when its services are not found within
     * timeout. false when the connection cannot start.
     */
    protected boolean isTargetDevice(BluetoothDevice device, long timeout) {
        return connect(device, timeout);
    }

    /** As isTargetDevice, for a device the user picked. */
    public boolean connect(BluetoothDevice device, long timeout) {
        onConnectionStateChanged(ConnectionState.Connecting);
        // gatt is replaced before the null test, so a failed connectGatt leaves gatt null and sets
        // no timeout, even though Connecting was already reported.
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null) {
            return false;
        }
        cancel(connectTimeout);
        // The timeout disconnects first, so the subclass sees Disconnecting, then
        // onTimeoutScheduled, and then Disconnected when the link closes.
        connectTimeout = () -> {
            disconnect();
            onTimeoutScheduled();
        };
        post(connectTimeout, Math.max(0, timeout));
        return true;
    }

    /** Writes data to the characteristic (framed), or asks to read it when data is null. */
    public void write(UUID serviceUuid, UUID characteristicUuid, String data) {
        // With no connection, or an unknown service or characteristic, the call only logs.
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            LogRouter.debugFormat("characteristic (%s) not found.", characteristicUuid);
            return;
        }
        if (data == null) {
            // The value comes back through onCharacteristicRead and dispatch.
            gatt.readCharacteristic(characteristic);
        } else {
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            // count is the length divided by 19, rounded up; each chunk is 1 count byte plus up to
            // 19 data bytes, at most 20 in all. For example, 40 bytes give count 3: chunks of 19,
            // 19 and 2 data bytes, led by 2, 1 and 0. Empty data gives count 0, so only START_FLAG
            // is sent.
            int count = (bytes.length + 18) / 19;
            // A new text drops any chunks of an earlier one that are still queued.
            chunks.clear();
            chunks.add(BleConstants.START_FLAG);
            for (int i = 0; i < count; i++) {
                byte[] chunk = new byte[1 + Math.min(19, bytes.length - i * 19)];
                int remaining = count - 1 - i;
                // The count is cut to one byte: with 257 chunks the first carries 256, which wraps
                // to 0 and would otherwise read as the last chunk.
                byte index = (byte) remaining;
                // as the speaker counts: 0 only on the last chunk
                chunk[0] = index == 0 && remaining != 0 ? -0x80 : index;
                System.arraycopy(bytes, i * 19, chunk, 1, chunk.length - 1);
                chunks.add(chunk);
            }
            written = characteristic;
            writeNext();
        }
    }

    private void writeNext() {
        // An empty queue means the text is done; with no connection the polled chunk is dropped.
        byte[] chunk = chunks.poll();
        if (chunk != null && gatt != null) {
            written.setValue(chunk);
            gatt.writeCharacteristic(written);
        }
    }

    public void disconnect() {
        cancel(connectTimeout);
        if (gatt != null) {
            // Disconnecting is reported only for a live link; the GATT is closed and cleared when
            // the Disconnected callback arrives.
            onConnectionStateChanged(ConnectionState.Disconnecting);
            gatt.disconnect();
        }
    }

    /** Ends scan and connection and stops listening to the adapter; init starts over. */
    public void release() {
        if (scanning) {
            stopScan();
        }
        disconnect();
        // context is cleared after unregistering, so a second release skips this step; init
        // registers the receiver again.
        if (context != null) {
            context.unregisterReceiver(stateReceiver);
            context = null;
        }
    }

        private void dispatch(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (value == null) {
            return;
        }
        // START_FLAG opens a new message and drops any unfinished one.
        if (Arrays.equals(value, BleConstants.START_FLAG)) {
            received = new ByteArrayOutputStream();
        } else if (value.length == 1) {
            onRawCharacteristic(characteristic);
        } else if (received != null) {
            received.write(value, 1, value.length - 1);
            if (value[0] == 0) {
                onDataReceived(characteristic.getUuid(), new String(received.toByteArray(), StandardCharsets.UTF_8));
                received = null;
            }
        }
    }

    private void post(Runnable task, long delay) {
        // Delays count from now; cancel removes a task by identity, which is why the scan and
        // connect Runnables are kept in fields.
        InstanceRegistry.getInstance(MainHandler.class).postDelayed(task, delay);
    }

    private void cancel(Runnable task) {
        if (task != null) {
            InstanceRegistry.getInstance(MainHandler.class).removeCallbacks(task);
        }
    }

    protected abstract void onAdapterToggled(boolean enable);

    protected abstract void onScanStarted();

    protected abstract void onScanStopped();

    /** true takes the device and ends the scan. */
    protected abstract boolean onScanResult(BluetoothDevice device, int signal, byte[] scanRecord);

    protected abstract void onConnectionStateChanged(ConnectionState state);

    protected abstract void onServicesDiscovered(List<BluetoothGattService> services);

    protected abstract void onTimeoutScheduled();

    protected abstract void onDataReceived(UUID uuid, String data);

    protected abstract void onRawCharacteristic(BluetoothGattCharacteristic characteristic);

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }
}
