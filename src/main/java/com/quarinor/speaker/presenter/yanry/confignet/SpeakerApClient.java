/*
 * Adapts ApClient events to ConfigNetPresenter. Scan results are searched for a speaker-prefixed
 * SSID, which is connected with the time left since arm started. A matching connected SSID posts
 * notifyConnected through MainHandler, while connect errors, Wi-Fi being disabled and timeouts all
 * end in dismissWithLog. Both outcomes clear the presenter's listener, so whichever comes first is
 * the only one reported.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;

import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.model.confignet.ApClient;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.util.Iterator;
import java.util.List;

class SpeakerApClient extends ApClient {
    final ConfigNetPresenter owner;

    SpeakerApClient(ConfigNetPresenter confignetpresenter) {
        super();
        owner = confignetpresenter;
    }

    @Override
    protected boolean checkScanResults(List<ScanResult> list) {
        //剩余的连接等待时间
        long l = (owner.startTime + 30000L) - System.currentTimeMillis();
        // Example: startTime 1000 and now 21000 give 10000 left, which becomes the connect limit;
        // at 31000 or later the scan is rejected and logged.
        if (l > 0L) {
            Iterator<ScanResult> iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ScanResult scanresult = iterator.next();
                // The first match in list order wins; owner.apClient is this same client, set in
                // the presenter's constructor.
                if (owner.isSpeakerSsid(scanresult.SSID)) {
                    owner.apClient.connect(scanresult, null, l);
                    return true;
                }
            } while (true);
            LogRouter.debugFormat("speaker's AP not found, wait for the next connect result...");
            return false;
        } else {
            LogRouter.debugFormat("invalid timeout %s for connection.", new Object[] {
                Long.valueOf(l)
            });
            return false;
        }
    }

    @Override
    protected void onConnectError() {
        onConnectTimeout();
    }

    @Override
    protected void onWifiDisabled() {
        onConnectTimeout();
    }

    /**
     * Supplicant state changes are ignored.
     */
    @Override
    protected void onSupplicantState(SupplicantState supplicantstate) {
    }

    @Override
    protected boolean checkConnectedSsid(String ssid) {
        if (owner.isSpeakerSsid(ssid)) {
            // Posting makes the listener call run through MainHandler rather than inside the
            // client's callback.
            InstanceRegistry.getInstance(MainHandler.class).post(ApClientConnectedTask.create(this));
            return true;
        } else {
            LogRouter.debugFormat("keep trying.");
            return false;
        }
    }

    /**
     * The listener is cleared after onConnected, so repeated connect events notify it only once.
     */
    final void notifyConnected() {
        if (owner.listener != null) {
            LogRouter.debugFormat("connected to speaker's AP.");
            owner.listener.onConnected();
            owner.listener = null;
        }
    }

    @Override
    protected void onConnectTimeout() {
        owner.dismissWithLog("connect fail on timeout.", new Object[0]);
    }
}
