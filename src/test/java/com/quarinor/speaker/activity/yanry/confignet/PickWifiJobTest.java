/*
 * Drives ConfigNetActivity against a StandInServer whose hotspot lists two networks, after
 * SetupScreens has put a fresh session on the hotspot path. The test saves a password for Home and
 * opens the screen. It polls until the name field shows Home, then types a short password and a
 * long one and checks what the connect click starts. Screens are closed before the server stops,
 * so no screen outlives the server it talks to.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.StartJobTest;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.WifiPasswordStore;
import com.quarinor.speaker.views.MyEditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Hotspot path, network choice: ConfigNetActivity shows the speaker's first network (the stand-in's
 * SpeakerHotspot) with the password stored for it, refuses a password under 5 characters and
 * passes the chosen network with a typed passphrase (letters, over 20 characters) on to
 * WifiConnectActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PickWifiJobTest {
    private StandInServer server;
    private final SetupScreens screens = new SetupScreens();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Home is added first and is the network the screen is expected to show; its password is
        // saved to the store by the test itself.
        server.hotspot().addNetwork("Home", "00:00:00:00:00:01", 4, "WPA", "secret");
        server.hotspot().addNetwork("Cafe", "00:00:00:00:00:02", 2, "INSECURE", null);
        // Runs after the server starts and before any screen opens, so each test begins with a new
        // session and the phone on the speaker network.
        SetupScreens.onSpeakerHotspot();
    }

    @After
    public void tearDown() {
        screens.close();
        server.stop();
    }

    @Test
    public void speakerListWithStoredPasswordGoesToWifiConnect() throws Exception {
        InstanceRegistry.getInstance(WifiPasswordStore.class).savePassword("Home", "secret");
        ConfigNetActivity screen = screens.open(ConfigNetActivity.class, null);
        TextView name = screen.findViewById(R.id.tv_config_net_wifi_name);
        // Polls up to 500 rounds of 10 ms (about 5 s), idling the main looper so the network list
        // can reach the view. On timeout the loop ends quietly and the password assert below fails
        // instead.
        for (int i = 0; i < 500 && !"Home".equals(name.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MyEditText password = screen.findViewById(R.id.et_config_net_pw);
        assertEquals("secret", password.getAllContent());

        // Four characters are under the minimum, so the click must start nothing;
        // getNextStartedActivity returns null when no intent is queued.
        StartJobTest.type(password, "abcd");
        screen.findViewById(R.id.tv_config_net_connect).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Drains main-thread work queued by the first click before the second one.
        shadowOf(Looper.getMainLooper()).idle();

        StartJobTest.type(password, "correct horse battery staple");
        screen.findViewById(R.id.tv_config_net_connect).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WifiConnectActivity.class.getName(), next.getComponent().getClassName());
        // The "info" extra carries the chosen network as JSON text, and its password is the typed
        // one, not the stored one.
        JSONObject network = new JSONObject(next.getStringExtra("info"));
        assertEquals("Home", network.getString("ssid"));
        assertEquals("correct horse battery staple", network.getString("password"));
    }
}
