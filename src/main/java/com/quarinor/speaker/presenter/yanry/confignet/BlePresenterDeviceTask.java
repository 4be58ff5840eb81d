/*
 * Captures a BlePresenter$1, a Context and a BluetoothDevice so the call onDeviceConneted(context,
 * device) can be posted or run later as a Runnable.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

final class BlePresenterDeviceTask implements Runnable {
    private final BlePresenter$1 owner;
    private final Context context;
    private final BluetoothDevice device;

    private BlePresenterDeviceTask(BlePresenter$1 bleCallback, Context appContext, BluetoothDevice bluetoothdevice) {
        owner = bleCallback;
        context = appContext;
        device = bluetoothdevice;
    }

    public static Runnable create(BlePresenter$1 bleCallback, Context appContext, BluetoothDevice bluetoothdevice) {
        return new BlePresenterDeviceTask(bleCallback, appContext, bluetoothdevice);
    }

    @Override
    public void run() {
        // The context and device are passed exactly as they were captured at create time.
        owner.onDeviceConneted(context, device);
    }
}
