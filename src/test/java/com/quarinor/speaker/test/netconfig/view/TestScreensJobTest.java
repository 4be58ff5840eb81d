/*
 * Drives the two network set-up test screens, which SetupScreens opens and close() shuts after
 * each test. The hotspot test starts a StandInServer and gives its SpeakerHotspot two networks. It
 * then opens ApConfigActivity, asks for the list and polls until a dialog appears. It picks the
 * first entry, enters a password, sends it, and polls until the hotspot reports what it joined.
 * The Wi-Fi test feeds two scan results to the shadow WifiManager and announces them with
 * SCAN_RESULTS_AVAILABLE_ACTION. It then picks the first result, connects, and reads the
 * configured network back. listOf and click operate on whichever list dialog is showing.
 */
package com.quarinor.speaker.test.netconfig.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quarinor.speaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import com.quarinor.speaker.activity.yanry.confignet.SetupScreens;

import standin.SpeakerHotspot;
import standin.StandInServer;

/**
 * The network set-up test screens. The hotspot screen lists the speaker's networks (the
 * stand-in's SpeakerHotspot) and sends the chosen one; the Wi-Fi screen lists the host's scan
 * results and joins the chosen network.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensJobTest {
    /**
     * JUnit creates a new test object per test method, so each test gets its own SetupScreens.
     */
    private final SetupScreens screens = new SetupScreens();

    @After
    public void close() {
        screens.close();
    }

    /**
     * Assumes the dialog's content view holds the ListView as its first child. Any other layout
     * fails here with a ClassCastException.
     */
    private static ListView listOf(Dialog dialog) {
        return (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void click(ListView list, int position) {
        // No item view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void hotspotScreenListsSpeakerNetworksAndSendsTheChosenOne() throws Exception {
        // The server is stopped in finally, so it shuts down even when an assertion fails.
        StandInServer server = StandInServer.start();
        try {
            SpeakerHotspot speaker = server.hotspot();
            // The two networks differ in security: this one has a password, the next one has a
            // null password.
            speaker.addNetwork("Home", "00:00:00:00:00:01", 4, "WPA", "secret");
            speaker.addNetwork("Cafe", "00:00:00:00:00:02", 2, "INSECURE", null);
            ApConfigActivity screen = screens.open(ApConfigActivity.class, null);
            screen.findViewById(R.id.btn_get_wifi_list).performClick();
            Dialog dialog = null;
            // Polls for up to 500 rounds of 10 ms, about five seconds, sleeping and then draining
            // the main looper until a dialog exists. If none appears, dialog stays null and listOf
            // throws a NullPointerException.
            for (int i = 0; i < 500 && dialog == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
            }
            ListView list = listOf(dialog);
            // Two entries, matching the two networks added above.
            assertEquals(2, list.getAdapter().getCount());
            // Position 0 is "Home", the first network added, as the ssid assertion below confirms.
            click(list, 0);
            ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret");
            screen.findViewById(R.id.btn_config_wifi).performClick();
            // Polls the hotspot itself for up to about five seconds. joined() stays null until a
            // join is recorded.
            for (int i = 0; i < 500 && speaker.joined() == null; i++) {
                Thread.sleep(10);
            }
            // joined() returns a JSON object, and its ssid and password fields carry what the
            // screen sent.
            assertEquals("Home", speaker.joined().get("ssid").getAsString());
            assertEquals("secret", speaker.joined().get("password").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void wifiScreenListsScanResultsAndJoinsTheChosenNetwork() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on before the screen opens.
        wifi.setWifiEnabled(true);
        WifiActivity screen = screens.open(WifiActivity.class, null);
        // The scan is started before any results exist. The list only fills once the broadcast
        // below reports them.
        screen.findViewById(R.id.btn_scan).performClick();
        ScanResult office = new ScanResult();
        office.SSID = "Office";
        office.BSSID = "00:00:00:00:00:03";
        office.capabilities = "[WPA2-PSK-CCMP]";
        ScanResult open = new ScanResult();
        open.SSID = "Open";
        open.BSSID = "00:00:00:00:00:04";
        open.capabilities = "[ESS]";
        // One result is secured with WPA2-PSK, the other is open.
        shadowOf(wifi).setScanResults(Arrays.asList(office, open));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Draining runs the screen's receiver for the scan broadcast and shows the list dialog.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = listOf(ShadowDialog.getLatestDialog());
        assertEquals(2, list.getAdapter().getCount());
        click(list, 0);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("officepass");
        screen.findViewById(R.id.btn_connect).performClick();
        // The screen must have added exactly the chosen network. WifiConfiguration keeps its SSID
        // and key wrapped in double quotes, hence the quoted expected values.
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Office\"", joined.SSID);
        assertEquals("\"officepass\"", joined.preSharedKey);
    }
}
