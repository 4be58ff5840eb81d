/*
 * Runs a time-limited Bluetooth LE scan on top of TimeoutTask. startScan schedules the timeout and
 * starts the adapter scan, and each discovered device is passed to the subclass's acceptDevice.
 * Accepting a device cancels the timeout task, while a timeout stops the scan and calls
 * onScanStopped. A null adapter means no BLE, and scans are then refused.
 */
package com.quarinor.speaker.model.confignet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quarinor.speaker.constants.yanry.BluetoothState;
import com.quarinor.speaker.model.common.TimeoutTask;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.util.UUID;

public abstract class BleScanner extends TimeoutTask implements BluetoothAdapter.LeScanCallback {

	private BluetoothAdapter adapter;

	public BleScanner(Context context) {
		super();

		// The adapter stays null when the BLE feature is absent.
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			LogRouter.debugFormat("init.");
			BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			adapter = bm.getAdapter();
		}

		if (adapter == null) {
			LogRouter.debugFormat("BLE is not supported.");
		}
	}

	public BluetoothState getState() {
		return adapter != null ? (adapter.isEnabled() ? BluetoothState.ENABLE : BluetoothState.DISABLE)
				: BluetoothState.NOT_EXIST;
	}

	/**
	 * Returns false without an adapter, with a timeout of zero or less, or while a previous scan
	 * is pending. The timeout is scheduled before the scan starts, even if the adapter then
	 * rejects it.
	 */
	public boolean startScan(long timeout, UUID... services) {
		if (adapter == null || timeout <= 0 || isPending()) {
			return false;
		}

		this.schedule(timeout);

		boolean accepted = false;
		// A null or empty services array scans for all devices; otherwise the given UUIDs are
		// passed to startLeScan.
		if (services == null || services.length == 0) {
			accepted = adapter.startLeScan(this);
		} else {
			accepted = adapter.startLeScan(services, this);
		}

		if (accepted) {
			setScanning(true);
		}

		return accepted;
	}

	/**
	 * Hook for subclasses: called with true after an accepted start and with false when a scan
	 * stops.
	 */
	protected void setScanning(boolean scanning) {
		// nothing to do here.
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		LogRouter.debugFormat("discover device: %s@%s", device.getName(), device.getAddress());

		if (acceptDevice(device, rssi, scanRecord)) {
			// onScanTimeout is handed to cancel so that the scan can be stopped.
			this.cancel(this::onScanTimeout);
		}
	}

	protected abstract boolean acceptDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

	private void onScanTimeout(long delay) {
		stopScan();
	}

	@Override
	protected void onFinished(boolean timeout) {
		// Only a timeout stops scanning here and reports onScanStopped.
		if (timeout) {
			stopScan();
			onScanStopped();
		}
	}

	private void stopScan() {
		LogRouter.debugFormat("stop BLE scanning.");

		if (adapter != null) {
			adapter.stopLeScan(this);
			setScanning(false);
		}
	}

	protected abstract void onScanStopped();

}
