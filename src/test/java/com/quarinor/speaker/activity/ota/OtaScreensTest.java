/*
 * Runs the firmware update screens against UpdateStandIn, whose cloud offers firmware 1.2.0 with
 * update type 3. speakerPublishes plays the speaker's progress by handing messages on the upgraded
 * topic straight to the listeners registered with MqttClientApi. Each step goes through next(),
 * which takes the intent the current screen started and builds that screen from it. In this way
 * the chain check, result, download, upgrade, result and main is walked one screen at a time.
 * Timeouts are tested by advancing the main looper's clock.
 */
package com.quarinor.speaker.activity.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.UpdateStandIn;
import com.quarinor.speaker.activity.MainActivity;
import com.quarinor.speaker.activity.ota.monitor.OtaMonitorUpgradeActivity;
import com.quarinor.speaker.activity.ota.monitor.OtaMonitorUpgradeResultActivity;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.mqtt.MqttClientApi;
import com.quarinor.speaker.presenter.mqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The firmware update through the OTA screens: the check shows "update available" or "latest"; the
 * upgrade goes download -> upgrade (speaker's progress on $events/client/<id>/upgraded) -> result
 * -> back to the main screen; an upgrade the speaker starts opens the monitor screens; the
 * upgrade screens' timeouts.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaScreensTest {
    private UpdateStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new UpdateStandIn();
        // The latest firmware is 1.2.0, so a speaker on 1.1.0 needs the upgrade and one on 1.2.0
        // is up to date. "3" is the update type that the result screen treats as forced.
        standIn.cloud.setFirmware("1.2.0", "fixes", "3");
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static void speakerPublishes(String deviceId, String json) throws Exception {
        // messageListeners is private, so reflection reads the list held by the MqttClientApi
        // singleton. Only listeners already added by the open screens receive the message.
        Field f = MqttClientApi.class.getDeclaredField("messageListeners");
        f.setAccessible(true);
        // The loop runs over a copy, so a listener that adds or removes listeners while handling a
        // message does not disturb the iteration.
        for (MqttClientApi.MessageListener l : new ArrayList<>((List<MqttClientApi.MessageListener>) f.get(MqttClientApi.getInstance()))) {
            // The topic is built from deviceId, so the message is addressed to that speaker's
            // upgraded topic.
            l.onMessageArrived("$events/client/" + deviceId + "/upgraded", new MqttMessage(json.getBytes("UTF-8")));
        }
    }

    private static Intent checkFor(String romVersion) throws Exception {
        // Only rom_version varies; it is compared with the cloud's 1.2.0 to pick the result
        // layout.
        return new Intent().putExtra("deviceInfo", DeviceInfo.fromJson("{\"device_id\":\"dev-1\",\"rom_version\":\""
                + romVersion + "\",\"hardware_version\":\"H1\",\"model\":\"R1\",\"device_type\":\"speaker\"}"));
    }

    /** Starts the screen the activity opened next, with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a later call looks at the
        // activity started after this one. If no screen was started, the intent is null and the
        // next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void checkShowsUpdateAvailableOrLatest() throws Exception {
        OtaCheckActivity check = Robolectric.buildActivity(OtaCheckActivity.class, checkFor("1.1.0")).setup().get();
        OtaCheckResultActivity result = next(check, OtaCheckResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_need_upgrade).getVisibility());
        // update type 3 is forced: no skip
        assertEquals(View.GONE, result.findViewById(R.id.tv_skip).getVisibility());

        check = Robolectric.buildActivity(OtaCheckActivity.class, checkFor("1.2.0")).setup().get();
        result = next(check, OtaCheckResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_is_latest).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.layout_need_upgrade).getVisibility());
    }

    @Test
    public void upgradeRunsToTheResultAndBackToMain() throws Exception {
        OtaCheckActivity check = Robolectric.buildActivity(OtaCheckActivity.class,
                checkFor("1.1.0").putExtra("deviceId", "dev-1")).setup().get();
        OtaCheckResultActivity offer = next(check, OtaCheckResultActivity.class);
        offer.findViewById(R.id.tv_upgrade_now).performClick();
        OtaDownloadActivity download = next(offer, OtaDownloadActivity.class);
        // Tapping upgrade now sends exactly one upgrade order, for the deviceId extra given to the
        // check screen.
        assertEquals(Collections.singletonList("dev-1"), standIn.cloud.upgradeOrders());

        speakerPublishes("dev-1", "{\"ret_code\":3}");
        // ret_code 4 carries download_progress, and a value of 40 shows as 40% on the download
        // screen.
        speakerPublishes("dev-1", "{\"ret_code\":4,\"download_progress\":40}");
        assertEquals("40%", ((android.widget.TextView) download.findViewById(R.id.tv_progress)).getText().toString());
        speakerPublishes("dev-1", "{\"ret_code\":6}");
        // reboot_delay 90 becomes upgradeTime 2 on the next screen. The monitor test also gets 2,
        // from a delay of 61, so a delay just over one minute already gives 2.
        speakerPublishes("dev-1", "{\"ret_code\":2,\"reboot_delay\":90}");
        OtaUpgradeActivity upgrade = next(download, OtaUpgradeActivity.class);
        assertEquals(2, upgrade.getIntent().getIntExtra("upgradeTime", 0));

        // ret_code 0 with cur_fw_ver 1.2.0 leads to a result screen with isUpgradeSucceed true; in
        // the monitor test, ret_code 1 gives false.
        speakerPublishes("dev-1", "{\"ret_code\":0,\"cur_fw_ver\":\"1.2.0\"}");
        OtaUpgradeResultActivity done = next(upgrade, OtaUpgradeResultActivity.class);
        assertTrue(done.getIntent().getBooleanExtra("isUpgradeSucceed", false));
        done.findViewById(R.id.tv_sure).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void silentSpeakerTimesOutTheUpgradeScreen() {
        // isFromSetting set to true decides where the timeout dialog's button leads: the screen
        // finishes instead of opening another one.
        Intent intent = new Intent().putExtra("deviceId", "dev-1").putExtra("upgradeTime", 2)
                .putExtra("isFromSetting", true);
        OtaUpgradeActivity upgrade = Robolectric.buildActivity(OtaUpgradeActivity.class, intent).setup().get();
        // With upgradeTime 2, no dialog may appear by 119 s but one must be showing by 121 s,
        // which places the timeout at about two minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // from the settings screen: back there
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void upgradeStartedBySpeakerOpensTheMonitorScreens() throws Exception {
        // Any open screen serves as the starting point; next() reads the monitor screen's intent
        // from its shadow.
        Activity front = Robolectric.buildActivity(OtaUpgradeResultActivity.class,
                new Intent().putExtra("isFromSetting", true)).setup().get();
        // The flag is set to false before the message arrives, since this path covers an upgrade
        // the app did not start.
        MqttManager.getInstance().setUserStartOtaing(false);
        // the app loads its current speaker, and with it listens for the speaker's upgrade
        SpeakerWorld world = new SpeakerWorld().bind("udid-7", "dev-7");
        // ret_code 2 opens the monitor screen, and reboot_delay 61 gives upgradeTime 2.
        speakerPublishes("dev-7", "{\"ret_code\":2,\"reboot_delay\":61}");
        OtaMonitorUpgradeActivity monitor = next(front, OtaMonitorUpgradeActivity.class);
        assertEquals(2, monitor.getIntent().getIntExtra("upgradeTime", 0));

        speakerPublishes("dev-7", "{\"ret_code\":1}");
        OtaMonitorUpgradeResultActivity result = next(monitor, OtaMonitorUpgradeResultActivity.class);
        assertFalse(result.getIntent().getBooleanExtra("isUpgradeSucceed", true));
        // the outcome cancelled the monitor's timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Three minutes is well past the two-minute window seen in the timeout test, so a dialog
        // here would mean the timeout was still pending.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // world is created inside this test, so it is stopped here; tearDown only stops standIn.
        world.stop();
    }
}
