/*
 * Walks ConfigNetPresenter through the hotspot path. Once armed it watches Wi-Fi and reports
 * connected only when the phone joins a network with the speaker's prefix. It then loads the
 * speaker's Wi-Fi list page by page and sends the chosen network. Every callback becomes a short
 * string in events, so tests assert the exact order of outcomes. Worker-thread answers reach the
 * callbacks through the main looper, so awaitEvents mixes short real sleeps with looper idles,
 * while the timeout case moves only virtual time.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.LifecycleCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.quarinor.speaker.activity.yanry.confignet.SetupScreens;

import standin.SpeakerHotspot;
import standin.StandInServer;

/**
 * Hotspot path: the phone joins the speaker's Acme_R1_ network (the host's Wi-Fi, played through
 * Robolectric's Wi-Fi and connectivity managers), then the app reads the speaker's Wi-Fi list and
 * sends it the network over the speaker's HTTP side (the stand-in's SpeakerHotspot).
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotPathTest {
    private StandInServer server;
    private SpeakerHotspot speaker;
    private final List<String> events = new ArrayList<>();

    private final ConfigNetCallback callback = new ConfigNetCallback() {
        public void onErrorCode(int errorCode) { events.add("error " + errorCode); }
        public void onDeviceFound(DeviceInfo device) { events.add("device " + device.getDeviceId()); }
        public void onListLoaded(JSONArray array, boolean more) { events.add("list " + array.length() + " " + more); }
        public void onRequestFailed() { events.add("request failed"); }
        public void onDataError() { events.add("data error"); }
        // Returning true accepts any confirmation; these tests do not record it.
        public boolean onConfigConfirmed() { return true; }
    };
    private final LifecycleCallback listener = new LifecycleCallback() {
        public void onConnecting() { events.add("connecting"); }
        public void onConnectFailed() { events.add("connect failed"); }
        public void onConnected() { events.add("connected"); }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        speaker = server.hotspot();
        // 35 networks, more than one page of 30; levels cycle 0 to 4, and network i gets MAC
        // ending 10 + i and password pass + i, so Net7 has ending 17 and pass7.
        for (int i = 0; i < 35; i++) {
            speaker.addNetwork("Net" + i, "00:00:00:00:00:" + (10 + i), i % 5, "WPA", "pass" + i);
        }
        // Wi-Fi is switched on in the shadow WifiManager before any network is joined.
        wifi().setWifiEnabled(true);
    }

    @After
    public void tearDown() {
        new SetupScreens().close();
        server.stop();
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone is now joined to ssid; the host tells the app so. */
    private static void join(String ssid) {
        // The connection info the app reads is replaced with one carrying the given SSID.
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
        // A connected Wi-Fi NetworkInfo travels with the broadcast, so receivers see the network
        // as up.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        // Idling delivers the broadcast to registered receivers before join returns, so the
        // assertions after it see the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the worker thread's answer reach the main thread. */
    private void awaitEvents(int count) throws InterruptedException {
        // Gives up after 500 passes of 10 ms, about 5 s, without failing; the assertion that
        // follows then reports the missing event.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void phoneJoinsSpeakerHotspotThenListPagesAndNetworkIsSent() throws Exception {
        ConfigNetPresenter presenter = new ConfigNetPresenter();
        presenter.arm(false, listener);
        // Home lacks the speaker's prefix, so no callback fires.
        join("Home");
        assertEquals(new ArrayList<String>(), events);
        // Joining an Acme_R1_ network makes the armed presenter report connected.
        join("Acme_R1_3F2A");
        assertEquals("connected", events.get(0));

        // 35 networks in pages of 30.
        presenter.loadWifiList(callback);
        awaitEvents(2);
        // First page: 30 entries, with more to come.
        assertEquals("list 30 true", events.get(1));
        presenter.loadMoreWifi(callback);
        awaitEvents(3);
        // The second request appends the last 5, so the callback carries all 35 and nothing more.
        assertEquals("list 35 false", events.get(2));

        // The MAC is Net7's, ending 17 from 10 + 7 in setUp.
        presenter.configureWifi(new JSONObject().put("ssid", "Net7").put("mac", "00:00:00:00:00:17")
                .put("password", "pass7").put("secure", "WPA").toString(), callback);
        awaitEvents(4);
        // R1-0001 is the device id the speaker's HTTP side answers with after joining.
        assertEquals("device R1-0001", events.get(3));
        // The speaker side recorded the password that was sent.
        assertEquals("pass7", speaker.joined().get("password").getAsString());
    }

    @Test
    public void wrongPasswordEndsTheRequestAndNoHotspotGivesUpAfterThirtySeconds() throws Exception {
        ConfigNetPresenter presenter = new ConfigNetPresenter();
        // Net7's password is pass7, so wrong is refused; the request is sent without arming or
        // joining first.
        presenter.configureWifi(new JSONObject().put("ssid", "Net7").put("password", "wrong").toString(), callback);
        awaitEvents(1);
        assertEquals("request failed", events.get(0));
        // A refused password leaves the speaker joined to no network.
        assertNull(speaker.joined());

        presenter.arm(false, listener);
        join("Home");
        // 29 s of virtual time is under the 30 s limit; arming on Home added nothing, so only the
        // earlier failure is present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29000));
        assertEquals(1, events.size());
        // Crossing 30 s adds connect failed as the second event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(events.toString(), events.get(1).equals("connect failed"));
    }
}
