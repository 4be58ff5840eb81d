/*
 * Follows the hotspot binding path from WifiConnectActivity to ConfigNetSuccessActivity against
 * SpeakerWorld. NetConfigHelper.pingHost is shadowed to return true, so the phone always counts as
 * back online. The helpers package is instrumented so this shadow can replace the static method.
 * The hotspot is told a bind is needed before the screen opens. The test then advances real time
 * and the main looper together until the next screen starts.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.helpers.NetConfigHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

/**
 * Hotspot path, binding: WifiConnectActivity sends the network to the speaker (SpeakerHotspot),
 * the phone is back online, and the bind (held until 10 s after it began) goes through
 * AltemexManager.bindHardDevice to ConfigNetSuccessActivity; the speaker is then the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BindJobTest.HostPing.class, instrumentedPackages = "com.quarinor.speaker.helpers")
public class BindJobTest {
    private SpeakerWorld world;
    private final SetupScreens screens = new SetupScreens();

    /** The host plays the network: the reachability ping answers whenever the phone is online. */
    @Implements(NetConfigHelper.class)
    public static class HostPing {
        @Implementation
        protected static boolean pingHost(String url, int count, StringBuffer pingResult, long timeoutSecond) {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        world = new SpeakerWorld();
        // The network the speaker hotspot knows. The JSON the test sends names the same ssid, mac,
        // password and security.
        world.server.hotspot().addNetwork("Home", "00:00:00:00:00:01", 4, "WPA", "secret");
        // Set before the screen opens, so the hotspot reports that a bind is needed from the first
        // exchange.
        SetupScreens.onSpeakerHotspot().setNeedBind(true);
    }

    @After
    public void tearDown() throws Exception {
        screens.close();
        world.stop();
    }

    @Test
    public void theSpeakerJoinsTheNetworkAndIsBoundToTheUser() throws Exception {
        String network = new JSONObject().put("ssid", "Home").put("mac", "00:00:00:00:00:01")
                .put("password", "secret").put("secure", "WPA").toString();
        WifiConnectActivity screen = screens.open(WifiConnectActivity.class, new Intent().putExtra("info", network));
        Intent next = null;
        // Each round sleeps 10 ms of real time and advances the looper by 100 ms, for at most 1000
        // rounds. The sleep lets background work progress while the looper runs posted delays. A
        // 10 s bind hold therefore takes about 100 rounds of looper time.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ConfigNetSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The speaker R1-0001 is now listed under the user's token.
        assertNotNull(world.server.home().speaker(world.token, "R1-0001"));
    }
}
