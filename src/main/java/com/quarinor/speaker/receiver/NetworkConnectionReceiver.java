/*
 * Turns Wi-Fi and connectivity broadcasts into NetworkStatusChangeEvent posts on the default
 * EventBus. onReceive first reads the current mobile and Wi-Fi NetworkInfo, then branches on the
 * action. Wi-Fi enable or disable changes are only logged. Wi-Fi network-state changes post
 * connected or disconnected directly. General connectivity changes post only when the combined
 * state differs from the static connected flag. Both posting paths update that flag, so it holds
 * the last state announced.
 */
package com.quarinor.speaker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quarinor.speaker.event.NetworkStatusChangeEvent;
import com.quarinor.speaker.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络连接状态receiver
 */
public class NetworkConnectionReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every instance of this receiver; it starts false, so the first
	 * connectivity broadcast that finds any connected network posts a connected event.
	 */
	private static boolean connected = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("NetworkConnectionReceiver", "onReceive intent = " + intent);
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Mobile info is read up front for both the Wi-Fi network-state branch and the
			// connectivity branch; it is null on devices with no mobile network, and both branches
			// allow for that.
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				// A missing extra defaults to 0; only the disabling and disabled states are
				// logged, and this branch never posts an event.
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
				switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLING:
					LogUtil.log("NetworkConnectionReceiver", "wifi state disabling");
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					LogUtil.log("NetworkConnectionReceiver", "wifi state disable");
					break;
				default:
					break;
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo extraNetworkInfo = (NetworkInfo) parcelableExtra;
					State state = extraNetworkInfo.getState();
					// Unlike the connectivity branch, this posts on every CONNECTED broadcast,
					// even when the flag is already true.
					if (state == State.CONNECTED) {
						LogUtil.log("NetworkConnectionReceiver", "wifi net state contented");
						notifyConnected();
						connected = true;
					} else if (state == State.DISCONNECTED) {
						// 没有移动网络的设备上 networkInfo 为 null
						if (networkInfo == null || !networkInfo.isConnected()) {
							LogUtil.log("NetworkConnectionReceiver", "wifi net state disconnected");
							notifyDisconnected();
							connected = false;
						}
					} else if (state == State.CONNECTING) {
						LogUtil.log("NetworkConnectionReceiver", "wifi net state connecting");
						// Connecting is only logged by notifyConnecting; no event reaches
						// subscribers and the flag is left unchanged.
						notifyConnecting();
					}
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

				// Counts as offline only when neither Wi-Fi nor mobile is connected; for example,
				// Wi-Fi down with mobile up takes the else branch and, if the flag was false,
				// posts connected.
				if (!wifiNetworkInfo.isConnected() && (networkInfo == null || !networkInfo.isConnected())) {
					if (connected) {
						LogUtil.log("NetworkConnectionReceiver", "mobile net state disconnected");
						notifyDisconnected();
						connected = false;
					}
				} else { // 之前是掉线状态，现在恢复连接状态
					if (!connected) {
						LogUtil.log("NetworkConnectionReceiver", "mobile net state contented");
						notifyConnected();
						connected = true;
					}
				}
			}
		}
	}

	/**
	 * Logs only; unlike the other two notifiers it posts nothing.
	 */
	private void notifyConnecting() {
		LogUtil.log("NetworkConnectionReceiver", "netWorkConnecting");
	}

	private void notifyConnected() {
		LogUtil.log("NetworkConnectionReceiver", "netWorkConnected");
		EventBus.getDefault().post(new NetworkStatusChangeEvent(true));
	}

	private void notifyDisconnected() {
		LogUtil.log("NetworkConnectionReceiver", "netWorkDisConnected");
		EventBus.getDefault().post(new NetworkStatusChangeEvent(false));
	}
}
