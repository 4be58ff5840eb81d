/*
 * Runs a BLE peripheral: startServer opens a GATT server with this object as its callback,
 * registers the given services and advertises their UUIDs, and stop closes it again. Clients talk
 * to it in chunks: a write equal to START_FLAG opens a per-device buffer, later writes carry one
 * header byte plus payload, and a header of 0 ends the request. The request's UTF-8 text then goes
 * to the subclass's resolveValue. The reply goes back the same way as notifications on that
 * characteristic: START_FLAG first, then chunks of at most 19 payload bytes, each headed by the
 * number of chunks still to follow. startServer must have opened the server before the other
 * methods run, since they all use gattServer.
 */
package com.quarinor.speaker.test.netconfig.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.RequiresApi;

import com.quarinor.speaker.constants.yanry.BleConstants;
import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * BLE GATT server.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class BleGattServer extends BluetoothGattServerCallback {
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Opened only by startServer, and only when the adapter is enabled; the request callbacks and
     * notifyCharacteristic rely on it having been opened.
     */
    private BluetoothGattServer gattServer;
    /**
     * Obtained only when the adapter supports multiple advertisement, which is why stop checks it
     * for null.
     */
    private BluetoothLeAdvertiser advertiser;
    /**
     * The same callback instance is passed to startAdvertising and stopAdvertising; the platform
     * uses it to find the advertisement to stop.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            LogRouter.debugFormat("start ble advertising success.");
        }

        @Override
        public void onStartFailure(int errorCode) {
            LogRouter.debugFormat("start ble advertising fail: %s.", errorCode);
        }
    };
    /**
     * Partial incoming request per client device. A START_FLAG write replaces the device's entry,
     * and the map is used only inside the synchronized onCharacteristicWriteRequest.
     */
    private HashMap<BluetoothDevice, ByteArrayOutputStream> writeBuffers = new HashMap<>();

    /**
     * Start a GATT server and advertising.
     *
     * @param context  context
     * @param services GATT services to be advertised
     */
    public BluetoothState startServer(Context context, BluetoothGattService... services) {
        // verify system supports bluetooth
        if (!context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Returns NOT_EXIST when the system lacks the BLE feature, or below when there is no
            // adapter; neither case opens a server.
            return BluetoothState.NOT_EXIST;
        }
        // verify device supports bluetooth
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return BluetoothState.NOT_EXIST;
        }
        // verify bluetooth is enabled
        if (bluetoothAdapter.isEnabled()) {
            // open GATT server
            gattServer = bluetoothManager.openGattServer(context, this);
            // build advertising data
            AdvertiseData.Builder advertisingDataBuilder = new AdvertiseData.Builder()
                    .setIncludeTxPowerLevel(true);
            // add all specified services
            for (BluetoothGattService service : services) {
                // Each service's UUID goes into the advertisement and the service itself into the
                // server, so services are registered even when advertising is skipped below.
                advertisingDataBuilder.addServiceUuid(new ParcelUuid(service.getUuid()));
                gattServer.addService(service);
            }
            // Without multiple-advertisement support the server still runs but is not advertised,
            // and advertiser stays null.
            if (bluetoothAdapter.isMultipleAdvertisementSupported()) {
                // build advertising settings
                AdvertiseSettings advertisingSettings = new AdvertiseSettings.Builder()
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                        .setConnectable(true)
                        .build();
                // build advertising data
                AdvertiseData advertisingData = advertisingDataBuilder
                        .build();
                // build advertising response
                AdvertiseData advertisingResponse = new AdvertiseData.Builder()
                        .setIncludeDeviceName(true)
                        .build();
                // get LE advertiser
                advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                // start advertising
                advertiser.startAdvertising(advertisingSettings, advertisingData, advertisingResponse,
                        advertiseCallback);
            }
        }
        // Re-reads the adapter state, so a disabled adapter yields DISABLE with no server opened.
        return bluetoothAdapter.isEnabled() ? BluetoothState.ENABLE : BluetoothState.DISABLE;
    }

    /**
     * Update characteristic value.
     *
     * @param device             the connected device
     * @param serviceUuid        service UUID
     * @param characteristicUuid characteristic UUID
     * @param data               new characteristic value
     */
    public boolean notifyCharacteristic(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid,
                                        byte[] data) {
        // The new value is stored on the characteristic and pushed with confirm set to true. It
        // goes to the given device or, when device is null, to every device connected on the
        // GATT_SERVER profile. True means only that the service and characteristic were found, not
        // that any notification was delivered.
        LogRouter.debugFormat("update characteristic: %s.", Arrays.toString(data));
        BluetoothGattService service = gattServer.getService(serviceUuid);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
            if (characteristic != null) {
                characteristic.setValue(data);
                List<BluetoothDevice> bluetoothDevices = bluetoothManager
                        .getConnectedDevices(BluetoothProfile.GATT_SERVER);
                if (device == null) {
                    for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                        // Locking on the device object orders these notifications with
                        // sendChunked, which holds the lock of the same device object for a whole
                        // reply, so a broadcast cannot land between its chunks.
                        synchronized (bluetoothDevice) {
                            gattServer.notifyCharacteristicChanged(bluetoothDevice, characteristic, true);
                        }
                    }
                } else {
                    synchronized (device) {
                        gattServer.notifyCharacteristicChanged(device, characteristic, true);
                    }
                }
                return true;
            }
        }
        LogRouter.debugFormat("update fail.");
        return false;
    }

    /**
     * Stop GATT server and advertising.
     */
    public void stop() {
        // Each step runs only for what startServer actually set up; advertising is stopped only
        // while the adapter is still enabled.
        if (gattServer != null) {
            gattServer.close();
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        // Only logs; any non-success status is reported as a connection error, whatever newState
        // is.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                LogRouter.debugFormat("Connected to device: %s @ %s.", device.getName(), device.getAddress());
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                LogRouter.debugFormat("Disconnected from device.");
            }
        } else {
            LogRouter.debugFormat("Error when connecting: %s.");
        }
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattCharacteristic characteristic) {
        LogRouter.debugFormat("Device tried to read characteristic: %s.", characteristic.getUuid());
        // The read is answered at once with the characteristic's stored value at the requested
        // offset. resolveValue is then asked with a null request, and a non-null result is also
        // pushed as a chunked reply.
        gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset,
                characteristic.getValue());
        String response = resolveValue(device, characteristic.getUuid(), null);
        if (response != null) {
            sendChunked(device, characteristic, response);
        }
    }

    /**
     * Returns false without sending chunks when response is null or the START_FLAG notification is
     * refused. Otherwise it returns true once every chunk has been attempted, even if single chunk
     * notifications failed. Holding the device lock for the whole reply keeps replies to the same
     * device object from interleaving.
     */
    private boolean sendChunked(BluetoothDevice device, BluetoothGattCharacteristic characteristic, String response) {
        LogRouter.debugFormat("send response: %s.", response);
        if (response != null) {
            try {
                byte[] responseBytes = response.getBytes("UTF-8");
                long time = System.currentTimeMillis();
                synchronized (device) {
                    characteristic.setValue(BleConstants.START_FLAG);
                    // Notifications in this method use confirm false, unlike notifyCharacteristic.
                    if (gattServer.notifyCharacteristicChanged(device, characteristic, false)) {
                        ByteArrayInputStream responseStream = new ByteArrayInputStream(responseBytes);
                        // A chunk is at most 20 bytes: one header byte and up to 19 payload bytes.
                        // A response of 19 bytes or fewer gets a single buffer of exactly its
                        // length plus one.
                        byte[] buffer = new byte[responseBytes.length <= 19
                                ? responseBytes.length + 1 : 20];
                        int available;
                        int remainingChunks;
                        byte index;
                        // Reading starts at index 1, leaving index 0 for the header. Example with
                        // 45 bytes: chunks of 19, 19 and 7 bytes in buffers of 20, 20 and 8, with
                        // headers 2, 1 and 0. The next read then returns -1 and ends the loop.
                        while (responseStream.read(buffer, 1, buffer.length - 1) != -1) {
                            available = responseStream.available();
                            // the first byte of each chunk holds the number of chunks still to come
                            remainingChunks = available / 19 + (available % 19 > 0 ? 1 : 0);
                            index = (byte) remainingChunks;
                            // The byte cast keeps only the low eight bits, so a count that is a
                            // multiple of 256 would read as 0, the end marker. -0x80 is sent
                            // instead, so only the last chunk carries 0.
                            if (index == 0 && remainingChunks != 0) {
                                index = -0x80;
                            }
                            buffer[0] = index;
                            characteristic.setValue(buffer);
                            if (!gattServer.notifyCharacteristicChanged(device, characteristic, false)) {
                                LogRouter.debugFormat("notify characteristic changed fail: %s.", remainingChunks);
                            }
                            // The next buffer is sized to the data left, so the last chunk holds
                            // no stale bytes from the one before. When nothing is left the buffer
                            // is kept, and the next read returns -1.
                            if (available > 19) {
                                buffer = new byte[20];
                            } else if (available > 0) {
                                buffer = new byte[available + 1];
                            }
                            // Notifications are spaced 2 ms apart while the lock is held; an
                            // interrupt abandons the reply and the method returns false.
                            Thread.sleep(2);
                        }
                        LogRouter.debugFormat(System.currentTimeMillis() - time + "ms.");
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Synchronized on the server object, so writes from all devices are handled one at a time,
     * including any reply sent through sendChunked. Every write is acknowledged with GATT_SUCCESS
     * before its content is examined, whatever responseNeeded says.
     */
    @Override
    public synchronized void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                          BluetoothGattCharacteristic characteristic,
                                                          boolean preparedWrite, boolean responseNeeded, int offset,
                                                          byte[] value) {
        gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
        String request;
        // START_FLAG discards any unfinished request from this device and starts an empty buffer.
        if (Arrays.equals(value, BleConstants.START_FLAG)) {
            writeBuffers.put(device, new ByteArrayOutputStream());
        } else {
            ByteArrayOutputStream buffer = writeBuffers.get(device);
            // Chunks from a device that has sent no START_FLAG are dropped, as are null or empty
            // values.
            if (buffer != null && value != null && value.length > 0) {
                try {
                    // The header byte is not stored. A header of 0 marks the last chunk: the
                    // collected bytes are then decoded as UTF-8, and the resolved reply is sent
                    // back on the same characteristic.
                    buffer.write(value, 1, value.length - 1);
                    if (value[0] == 0) {
                        request = buffer.toString("UTF-8");
                        LogRouter.debugFormat("receive request: %s.", request);
                        sendChunked(device, characteristic, resolveValue(device, characteristic.getUuid(), request));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves response from request.
     *
     * @param device the connected device
     * @param uuid   characteristic UUID
     * @param value  value from peer
     * @return response
     */
    protected abstract String resolveValue(BluetoothDevice device, UUID uuid, String value);
}
