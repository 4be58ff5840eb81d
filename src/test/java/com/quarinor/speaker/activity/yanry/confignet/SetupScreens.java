/*
 * Helpers shared by the confignet tests. A static method resets the registry's set-up session for
 * the hotspot path and fakes the phone's Wi-Fi connection. An instance keeps every activity it
 * opens, so close() can tear them all down. close() runs once per test after the last screen is
 * used: it destroys the screens in the order they were opened, then resets the connectivity state
 * the next test sees.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.ConfigNetPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens opened by the set-up tests; close() destroys them, lets queued main-thread work (click
 * debounce) run and leaves the host without a network, as the tests that follow expect.
 */
public final class SetupScreens {
    /**
     * Controllers in the order they were opened; close() walks them in the same order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** A new set-up on the hotspot path, the phone on the speaker's Acme_R1_ network; its session. */
    public static ConfigNetBeen onSpeakerHotspot() {
        // Removing with an always-true filter drops any session and presenter left by an earlier
        // test, so the session returned below is not a stale one.
        InstanceRegistry.removeInstance(ConfigNetBeen.class, b -> true);
        InstanceRegistry.removeInstance(ConfigNetPresenter.class, p -> true);
        ConfigNetBeen session = InstanceRegistry.getInstance(ConfigNetBeen.class);
        // setMode(true) is the hotspot path that the tests here exercise.
        session.setMode(true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID carries the Acme_R1_ prefix, so the screens see the phone as being on the
        // speaker's network.
        shadowOf(info).setSSID("Acme_R1_3F2A");
        shadowOf(wifi).setConnectionInfo(info);
        return session;
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist when it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    public void close() {
        Looper looper = Looper.getMainLooper();
        // Runs work the test left queued before the screens are destroyed.
        shadowOf(looper).idle();
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as disconnected and mobile as absent. CONNECTIVITY_ACTION is then
        // broadcast, so any receiver still registered sees the host offline.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast, and anything it posts, before the next test begins.
        shadowOf(looper).idle();
    }
}
