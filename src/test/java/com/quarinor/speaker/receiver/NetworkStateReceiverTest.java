/*
 * Checks that NetworkStateReceiver, on a connectivity broadcast with an active network, has the
 * screen in front check for an app update, unless that screen is SplashActivity. setUp gives
 * UpdateStandIn a release with version code 999 and gets the ConnectivityManager. The network
 * helper sets or clears the active network info, calls onReceive directly and drains the main
 * looper. Whether the check ran shows up as the KEY_NEW_VERCODE value in PrefsUtil.
 */
package com.quarinor.speaker.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.UpdateStandIn;
import com.quarinor.speaker.activity.AboutActivity;
import com.quarinor.speaker.activity.SplashActivity;
import com.quarinor.speaker.manager.ActivityStateUpdater;
import com.quarinor.speaker.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Network recovery: when the network comes back, the screen in front (not the
 * splash screen) checks for an app update, which stores the new version code for the badge.
 * PhApplication registers the receiver for CONNECTIVITY_ACTION.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own instance.
     */
    private UpdateStandIn standIn;
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        standIn = new UpdateStandIn();
        // The version code 999 set here is what the last assertion reads back as the string "999".
        standIn.cloud.setAppRelease(999, "9.9.9", "new", "https://example.invalid/app.apk");
        cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    private void network(boolean up, NetworkStateReceiver receiver) {
        // A null active network means offline, so each "up" call after a "down" call is a
        // recovery.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The receiver is called directly, not through a broadcast, so only this instance handles
        // the change.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reconnectChecksForAnAppUpdateExceptOnSplash() {
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        Robolectric.buildActivity(SplashActivity.class).create();
        network(true, receiver);
        // The empty default comes back because nothing was stored: with the splash screen in
        // front, no update check ran.
        assertEquals("", PrefsUtil.getValue(ActivityStateUpdater.KEY_NEW_VERCODE, ""));

        // Going offline first makes the next "up" call a fresh recovery.
        network(false, receiver);
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The flag is static and shared by the process. It is cleared here because the second
        // recovery must not be skipped for the check to run.
        PhApplication.skipNetworkRecovery = false;
        network(true, receiver);
        assertEquals("999", PrefsUtil.getValue(ActivityStateUpdater.KEY_NEW_VERCODE, ""));
    }
}
