/*
 * Runs WifiConnectActivity with a network JSON built by send(), then checks three things: what
 * StandInServer's hotspot records, which dialog appears and which screen starts next. setUp lists
 * Home on the hotspot and marks the session as needing no bind. The bind test turns binding back
 * on and removes the active network. Most waiting goes through settle(), which polls the main
 * looper; the timeout test instead moves the looper clock with idleFor, so 30 s pass without real
 * waiting.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.model.common.InstanceRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.SpeakerHotspot;
import standin.StandInServer;

/**
 * Hotspot path, sending the network: WifiConnectActivity sends the chosen network to the speaker
 * (the stand-in's SpeakerHotspot) while the phone is on the speaker's Acme_R1_ network (the host's
 * Wi-Fi through Robolectric). Changing a bound speaker's Wi-Fi ends in ChangeNetSuccessActivity; a
 * refused network shows the connect error, try again once, then only abort; binding with no
 * network after the speaker joined offers a retry at the 30 s timeout, then only abort.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectJobTest {
    private StandInServer server;
    private SpeakerHotspot speaker;
    private final SetupScreens screens = new SetupScreens();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        speaker = server.hotspot();
        speaker.addNetwork("Home", "00:00:00:00:00:01", 4, "WPA", "secret");
        // With no bind needed, the flow is a Wi-Fi change that ends in ChangeNetSuccessActivity;
        // only the last test sets it back to true.
        SetupScreens.onSpeakerHotspot().setNeedBind(false);
    }

    @After
    public void tearDown() {
        screens.close();
        server.stop();
    }

    private WifiConnectActivity send(String password) throws Exception {
        // Same fields the network screen passes on (ssid, mac, password, secure), matching the
        // Home entry. A password other than "secret" is refused by the speaker.
        String network = new JSONObject().put("ssid", "Home").put("mac", "00:00:00:00:00:01")
                .put("password", password).put("secure", "WPA").toString();
        return screens.open(WifiConnectActivity.class, new Intent().putExtra("info", network));
    }

    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus a looper idle. On timeout it returns quietly,
        // leaving the assert after it to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void changedWifiReachesTheSpeakerAndEndsInChangeNetSuccess() throws Exception {
        WifiConnectActivity screen = send("secret");
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent, because getNextStartedActivity removes it
        // from the queue and a second call would return null.
        settle(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ChangeNetSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // joined() holds what the speaker received, so the password is checked on the speaker's
        // side.
        assertEquals("secret", speaker.joined().get("password").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingBeforeThePhoneIsOnTheSpeakerSendsNothing() throws Exception {
        // The SSID lacks the Acme_R1_ prefix, so the phone is not on the speaker when the screen
        // runs; destroying the screen must then leave joined() null.
        android.net.wifi.WifiInfo home = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        Intent intent = new Intent().putExtra("info", "{\"ssid\":\"Home\"}");
        // Built directly rather than through screens, so this controller is destroyed here and not
        // again by close().
        org.robolectric.Robolectric.buildActivity(WifiConnectActivity.class, intent).setup().pause().stop().destroy();
        assertEquals(null, speaker.joined());
    }

    @Test
    public void refusedNetworkOffersTryAgainOnceThenOnlyAbort() throws Exception {
        WifiConnectActivity first = send("wrong");
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joining the two button texts makes the check pass only when together they read exactly
        // the try-again string, that is, one offered action.
        assertEquals(first.getString(R.string.config_net_try_again),
                ((TextView) dialog.findViewById(R.id.tv_right)).getText().toString()
                        + ((TextView) dialog.findViewById(R.id.tv_left)).getText().toString());
        // Both buttons are clicked; the assert only checks that the first screen ends up
        // finishing.
        dialog.findViewById(R.id.tv_right).performClick();
        dialog.findViewById(R.id.tv_left).performClick();
        assertTrue(first.isFinishing());

        WifiConnectActivity second = send("wrong");
        // Waits for a dialog other than the first. The same refusal now offers only
        // dialog_positive, so try again is given once.
        settle(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(second.getString(R.string.dialog_positive),
                ((TextView) again.findViewById(R.id.tv_right)).getText().toString()
                        + ((TextView) again.findViewById(R.id.tv_left)).getText().toString());
    }

    @Test
    public void bindWithoutNetworkOffersRetryAtTimeoutThenOnlyAbort() throws Exception {
        // Needing a bind with no active network takes the path that waits for a network after the
        // speaker has joined.
        InstanceRegistry.getInstance(ConfigNetBeen.class).setNeedBind(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WifiConnectActivity screen = send("secret");
        // Waits until the speaker has joined and the title shows wifi_connect_suc, the point from
        // which the 30 s timeout is taken to count.
        settle(() -> speaker.joined() != null && ((TextView) screen.findViewById(R.id.tv_wifi_connect_title))
                .getText().toString().equals(screen.getString(R.string.wifi_connect_suc)));
        // Gives other threads 200 ms of real time before the looper clock is advanced.
        Thread.sleep(200);
        // 29 s of looper time is short of the 30 s timeout, so no dialog may have appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29000));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Another 1.5 s brings the total to 30.5 s, past the timeout, so the retry dialog must now
        // be the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.retry),
                ((TextView) retry.findViewById(R.id.tv_right)).getText().toString()
                        + ((TextView) retry.findViewById(R.id.tv_left)).getText().toString());
        retry.findViewById(R.id.tv_right).performClick();
        retry.findViewById(R.id.tv_left).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After the retry, a further 30.5 s passes the timeout a second time, and the dialog then
        // offers only dialog_positive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
        Dialog abort = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dialog_positive),
                ((TextView) abort.findViewById(R.id.tv_right)).getText().toString()
                        + ((TextView) abort.findViewById(R.id.tv_left)).getText().toString());
    }
}
