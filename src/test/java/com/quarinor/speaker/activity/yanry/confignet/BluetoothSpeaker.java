/*
 * Plays the speaker's BLE side in tests. The constructor builds the set-up service with four
 * characteristics, starts a BleGattServer on it and marks the instance as the one in range.
 * advertise feeds a scan result to every registered LE scan callback, then completes the
 * connection the app opened. After that, HostGatt routes each app write to the in-range speaker's
 * write-request handling. That handling ends in resolveValue, which records the request and
 * returns the configured answer. HostGattServer delivers server notifications to the app's GATT
 * callback. Only one speaker is in range at a time, and constructing another replaces it.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.test.netconfig.model.BleGattServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The speaker's Bluetooth side in set-up mode: the first commit's BleGattServer with its framing,
 * answering a request on a characteristic with the text the test gives it. The host's Bluetooth
 * is played by HostGatt and HostGattServer (tests run with both as shadows): the app's writes
 * reach the speaker in range as write requests, its notifications reach the app's connection.
 */
public final class BluetoothSpeaker extends BleGattServer {
    /**
     * Static, so the HostGatt shadow, which holds no speaker reference, can reach the most
     * recently constructed speaker.
     */
    private static BluetoothSpeaker inRange;
    /**
     * The device the app's writes are reported as coming from, and the device the status
     * notifications target.
     */
    private final BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:AA");
    private final BluetoothDevice device;
    private final BluetoothGattService service =
            new BluetoothGattService(BleConstants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    /**
     * Answer text per characteristic, set by answer. A characteristic without one gets null from
     * resolveValue.
     */
    private final Map<UUID, String> answers = new HashMap<>();
    /**
     * The latest request text per characteristic, overwritten on each write.
     */
    private final Map<UUID, String> heard = new HashMap<>();
    /**
     * The app's GATT connection, set in advertise. HostGattServer needs it to deliver
     * notifications.
     */
    private BluetoothGatt app;

    public BluetoothSpeaker(String address, String name) {
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // the app writes the Wi-Fi page request and the network, reads the status and the end
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int read = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConstants.WIFI_LIST_UUID, write, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConstants.CONFIG_UUID, write, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConstants.STATUS_UUID, read, 0));
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConstants.CONTROL_UUID, read, 0));
        Context context = RuntimeEnvironment.getApplication();
        // Declares BLE support on the package manager before startServer runs.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        startServer(context, service);
        // Constructing a speaker makes it the one in range, replacing any earlier one.
        inRange = this;
    }

    /** The app's scan finds the speaker, and the connection the app makes comes up with its service. */
    public void advertise() {
        for (ScanCallback callback
                : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            // RSSI -50 with a null scan record, so only the device and its name describe the
            // speaker.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
        // Idling lets the app act on the scan result and open its GATT connection, which the next
        // line expects to exist.
        shadowOf(Looper.getMainLooper()).idle();
        app = shadowOf(device).getBluetoothGatts().get(0);
        // The service is made discoverable before the connected state is reported, so a discovery
        // the app starts afterwards finds it.
        shadowOf(app).addDiscoverableService(service);
        // Status 0 is GATT success.
        shadowOf(app).getGattCallback().onConnectionStateChange(app, 0, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void answer(UUID characteristic, String text) {
        answers.put(characteristic, text);
    }

    /** The last request written to the characteristic, joined. */
    public String heard(UUID characteristic) {
        return heard.get(characteristic);
    }

    /** The speaker's connection attempt reports a status byte. */
    public void status(int status) {
        // The status is cast to one byte, so only its low 8 bits are sent. For example, 256
        // becomes 0. It reaches the app through HostGattServer.
        notifyCharacteristic(phone, BleConstants.SERVICE_UUID, BleConstants.STATUS_UUID, new byte[]{(byte) status});
    }

    @Override
    protected String resolveValue(BluetoothDevice device, UUID uuid, String value) {
        // Recording before answering means heard always matches the request that produced the
        // latest answer.
        heard.put(uuid, value);
        return answers.get(uuid);
    }

    @Implements(BluetoothGatt.class)
    public static class HostGatt extends ShadowBluetoothGatt {
        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            // Hands the written value to the speaker as a write request from the phone, before the
            // normal shadow write. The request is not prepared, needs a response and has offset 0.
            inRange.onCharacteristicWriteRequest(inRange.phone, 0, characteristic, false, true, 0,
                    characteristic.getValue());
            return super.writeCharacteristic(characteristic);
        }
    }

    @Implements(BluetoothGattServer.class)
    public static class HostGattServer extends ShadowBluetoothGattServer {
        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device,
                                                      BluetoothGattCharacteristic characteristic, boolean confirm) {
            // The server's callback is the BluetoothSpeaker itself, so its app connection is
            // reached through it. This requires advertise to have set app.
            BluetoothGatt app = ((BluetoothSpeaker) getGattServerCallback()).app;
            shadowOf(app).getGattCallback().onCharacteristicChanged(app, characteristic);
            return true;
        }
    }
}
