/*
 * Tests the Bluetooth path of NetConfigPresenter, with the GATT classes shadowed by
 * BluetoothSpeaker's classes through @Config. On connect the presenter starts an LE scan and
 * connects GATT to an advertised device whose name matches. Once the expected service is
 * discovered, it reports connected. Configuring then writes the network JSON to the config
 * characteristic and turns the speaker's status notifications into device info, an error code or a
 * confirmation request.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.quarinor.speaker.activity.yanry.confignet.BluetoothSpeaker;
import com.quarinor.speaker.callback.LifecycleCallback;
import com.quarinor.speaker.constants.yanry.BleConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/** Bluetooth scan and connect of a speaker; the speaker is played through the host's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothSpeaker.HostGatt.class, BluetoothSpeaker.HostGattServer.class})
public class NetConfigPresenterTest {
    private final List<String> events = new ArrayList<>();
    private final LifecycleCallback listener = new LifecycleCallback() {
        public void onConnecting() { events.add("connecting"); }
        public void onConnectFailed() { events.add("connect failed"); }
        public void onConnected() { events.add("connected"); }
    };

    // Builds a named device and hands a scan result for it, RSSI -50, to every callback registered
    // with the shadow LE scanner.
    private static BluetoothDevice advertise(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        ScanResult result = new ScanResult(device, null, -50, 0);
        // Only callbacks of a started scan receive the result, so connect must be called before
        // advertising.
        for (android.bluetooth.le.ScanCallback callback
                : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return device;
    }

    @Test
    public void findsSpeakerByNameAndConnects() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        NetConfigPresenter presenter = new NetConfigPresenter();
        presenter.connect(listener);
        // Five characters after the prefix and another prefix do not match.
        advertise("00:11:22:33:44:01", "Quarinor_R1_AB123");
        // A name with another prefix is ignored as well.
        advertise("00:11:22:33:44:02", "Other_R1_AB12");
        // Runs anything the scan callbacks posted; still no event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), events);

        BluetoothDevice speaker = advertise("00:11:22:33:44:03", "Quarinor_R1_AB12");
        shadowOf(Looper.getMainLooper()).idle();
        // A matching name starts a connection, reported as connecting.
        assertEquals("connecting", events.get(0));

        // The presenter's connectGatt is recorded on the device's shadow; its first entry is the
        // presenter's GATT.
        BluetoothGatt gatt = shadowOf(speaker).getBluetoothGatts().get(0);
        // The service and its write/notify Wi-Fi list characteristic use the BleConstants UUIDs,
        // so discovery finds what the presenter expects.
        BluetoothGattService service = new BluetoothGattService(BleConstants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConstants.WIFI_LIST_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadowOf(gatt).addDiscoverableService(service);
        // The GATT callback is driven by hand: connected first, then services discovered.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last event is asserted, so other events between connecting and connected do not
        // fail the test.
        assertEquals("connected", events.get(events.size() - 1));
    }

    @Test
    public void scanEndsAfterThirtySecondsWithoutSpeaker() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        NetConfigPresenter presenter = new NetConfigPresenter();
        presenter.connect(listener);
        // 29 s of virtual time with no advertisement stays under the 30 s scan limit.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(29000));
        assertEquals(new ArrayList<String>(), events);
        // Crossing 30 s ends the scan with a single connect failed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals("[connect failed]", events.toString());
    }

    @Test
    public void configSucceedsOnStatus0x14AndFailsOnTwoThenOne() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        NetConfigPresenter presenter = new NetConfigPresenter();
        presenter.connect(listener);
        // A BluetoothSpeaker answers reads and records writes for each characteristic.
        BluetoothSpeaker speaker = new BluetoothSpeaker("00:11:22:33:44:04", "Quarinor_R1_CD34");
        // The reply on CONFIG_UUID carries udid u1, which onDeviceFound reports.
        speaker.answer(BleConstants.CONFIG_UUID, "{\"udid\":\"u1\",\"device_id\":\"d1\"}");
        // Advertising after connect lets the started scan find the speaker.
        speaker.advertise();

        List<String> results = new ArrayList<>();
        com.quarinor.speaker.callback.ConfigNetCallback callback = new com.quarinor.speaker.callback.ConfigNetCallback() {
            public void onErrorCode(int errorCode) { results.add("error " + errorCode); }
            public void onDeviceFound(com.quarinor.speaker.bean.confignet.DeviceInfo device) { results.add("device " + device.getUdid()); }
            public void onListLoaded(org.json.JSONArray array, boolean more) { }
            public void onRequestFailed() { results.add("fail"); }
            public void onDataError() { results.add("data error"); }
            public boolean onConfigConfirmed() { results.add("confirmed"); return true; }
        };
        presenter.configureWifi("{\"ssid\":\"Home\",\"password\":\"secret1\"}", callback);
        // The network JSON reaches the config characteristic unchanged.
        assertEquals("{\"ssid\":\"Home\",\"password\":\"secret1\"}", speaker.heard(BleConstants.CONFIG_UUID));
        // The speaker answers its device info, then status bytes 2 and 1: the network failed.
        for (byte b : new byte[]{3, 1, 2, 1}) {
            // Each byte goes out as its own status notification, in this order.
            speaker.status(b);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The device was reported, then error 1; there was neither a confirmation nor a request
        // failure.
        assertEquals("[device u1, error 1]", results.toString());

        results.clear();
        // A second configuration on the same connection, with the results cleared.
        presenter.configureWifi("{\"ssid\":\"Home\"}", callback);
        // 0x14 alone makes the presenter report the device and then call onConfigConfirmed.
        speaker.status(0x14);
        shadowOf(Looper.getMainLooper()).idle();
        // confirmed shows that onConfigConfirmed was called; it returned true.
        assertEquals("[device u1, confirmed]", results.toString());
    }
}
