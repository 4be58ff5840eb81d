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

import org.greenrobot.eventbus.c;

public class NetworkStateReceiver extends BroadcastReceiver {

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
                    c.a().d(new StartEvent());
                    if (!PhApplication.skipNetworkRecovery) {
                        Activity act = AppActivityManager.getInstance().getCurrentActivity();
                        if (act != null && !(act instanceof SplashActivity)) {
                            new ActivityStateUpdater(act).update(false);
                        }
                    }
                }
                connected = true;
                WifiInfo wifiInfo = NetworkUtil.getWifiInfo();
                if (wifiInfo != null) {
                    c.a().d(new ExitEvent());
                    if (wifiInfo.getSupplicantState() == SupplicantState.ASSOCIATING
                            || wifiInfo.getSupplicantState() == SupplicantState.ASSOCIATED
                            || wifiInfo.getSupplicantState() == SupplicantState.FOUR_WAY_HANDSHAKE
                            || wifiInfo.getSupplicantState() == SupplicantState.GROUP_HANDSHAKE
                            || wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        c.a().d(new BooleanFlagEvent(true));
                    } else {
                        c.a().d(new BooleanFlagEvent(false));
                    }
                } else {
                    c.a().d(new BooleanFlagEvent(false));
                }
            } else {
                connected = false;
                c.a().d(new BooleanFlagEvent(false));
            }
        }
    }
}
