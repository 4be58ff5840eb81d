/*
 * Reacts to connectivity broadcasts by posting StartEvent, ExitEvent and BooleanFlagEvent on the
 * default EventBus. When the state changes from not connected to connected, it posts StartEvent
 * and may refresh the current activity. While connected, BooleanFlagEvent reports whether the
 * Wi-Fi supplicant is associating, handshaking or completed. When offline, it records that and
 * posts false.
 */
package com.quarinor.speaker.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.activity.SplashActivity;
import com.quarinor.speaker.event.BooleanFlagEvent;
import com.quarinor.speaker.event.ExitEvent;
import com.quarinor.speaker.event.StartEvent;
import com.quarinor.speaker.manager.ActivityStateUpdater;
import com.quarinor.speaker.util.AppActivityManager;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Instance field holding the previous result, so StartEvent and the activity refresh happen
     * only on a transition seen by this same receiver instance.
     */
    private boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("NetworkStateReceiver", "onReceive intent = " + intent);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager
                    connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = connected;
            if (activeNetwork != null && activeNetwork.isConnected()) {
                if (!isConnected) {
                    EventBus.getDefault().post(new StartEvent());
                    // The refresh is skipped when the application-wide skipNetworkRecovery flag is
                    // set, when there is no current activity, or when the current activity is the
                    // splash screen.
                    if (!PhApplication.skipNetworkRecovery) {
                        Activity act = AppActivityManager.getInstance().getCurrentActivity();
                        if (act != null && !(act instanceof SplashActivity)) {
                            new ActivityStateUpdater(act).update(false);
                        }
                    }
                }
                connected = true;
                // ExitEvent is posted whenever Wi-Fi info is available, before the flag event.
                WifiInfo wifiInfo = NetworkUtil.getWifiInfo();
                if (wifiInfo != null) {
                    EventBus.getDefault().post(new ExitEvent());
                    // Any of these five supplicant states, from associating through completed,
                    // yields true; a scanning or disconnected supplicant, for example, yields
                    // false.
                    if (wifiInfo.getSupplicantState() == SupplicantState.ASSOCIATING
                            || wifiInfo.getSupplicantState() == SupplicantState.ASSOCIATED
                            || wifiInfo.getSupplicantState() == SupplicantState.FOUR_WAY_HANDSHAKE
                            || wifiInfo.getSupplicantState() == SupplicantState.GROUP_HANDSHAKE
                            || wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        EventBus.getDefault().post(new BooleanFlagEvent(true));
                    } else {
                        EventBus.getDefault().post(new BooleanFlagEvent(false));
                    }
                } else {
                    EventBus.getDefault().post(new BooleanFlagEvent(false));
                }
            } else {
                // Clearing the flag makes the next connected broadcast count as a transition, so
                // it posts StartEvent again.
                connected = false;
                EventBus.getDefault().post(new BooleanFlagEvent(false));
            }
        }
    }
}
