/*
 * Exercises RomUpdatePresenter against UpdateStandIn's cloud, which offers firmware 1.2.0 with
 * update type 3, using a view that logs every callback in calls. Firmware checks and upgrade
 * orders go over HTTP. Speaker progress is injected by calling the client's message listeners
 * directly, and timeouts are driven by advancing the main looper's clock.
 */
package com.quarinor.speaker.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quarinor.speaker.UpdateStandIn;
import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.mqtt.MqttClientApi;
import com.quarinor.speaker.presenter.view.RomUpdateView;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Through the presenter the OTA screens use: the firmware check and the upgrade order
 * against the update cloud stand-in, then the speaker's progress on $events/client/<id>/upgraded
 * and the install timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class RomUpdatePresenterTest {
    private UpdateStandIn standIn;
    /**
     * All presenters in a test share the view, so their entries interleave here in call order.
     */
    private final List<String> calls = new ArrayList<>();
    private RomUpdatePresenter presenter;

    private final RomUpdateView view = new RomUpdateView() {
        @Override public void showRomUpdate(RomUpdateBean bean) { calls.add("rom:" + bean.getRet() + ":" + bean.getFw_ver() + ":" + bean.getUpdate_type()); }
        @Override public void showMessage(String title, String content) { calls.add("message:" + title); }
        @Override public void showDownloadError(String errno, String error) { calls.add("downloadError:" + errno + ":" + error); }
        @Override public void onUpdateStart() { calls.add("start"); }
        @Override public void showDownloadProgress(int progress) { calls.add("status:" + progress); }
        @Override public void showRebootDelay(int rebootDelay) { calls.add("reboot:" + rebootDelay); }
        @Override public void onDownloadStarted() { calls.add("downloadStart"); }
        @Override public void onDownloadFailed() { calls.add("downloadFail"); }
        @Override public void onDownloadEnded() { calls.add("downloadEnd"); }
        @Override public void onTimeout() { calls.add("timeout"); }
        @Override public void onInstallTimeout() { calls.add("installTimeout"); }
        @Override public void onInstalled() { calls.add("installed"); }
        @Override public void onInstallFailed() { calls.add("installFailed"); }
    };

    @Before
    public void setUp() throws Exception {
        standIn = new UpdateStandIn();
        standIn.cloud.setFirmware("1.2.0", "fixes", "3");
        presenter = new RomUpdatePresenter(RuntimeEnvironment.getApplication(), view, null);
    }

    @After
    public void tearDown() throws Exception {
        presenter.release();
        standIn.stop();
    }

    /** What the broker hands the app's client for a message on the topic. */
    @SuppressWarnings("unchecked")
    private static void speakerPublishes(String deviceId, String json) throws Exception {
        // Reads MqttClientApi's private messageListeners by reflection and calls each listener
        // with a message on the device's upgraded topic. It iterates over a copy, so a listener
        // that removes itself during delivery does not disturb the loop.
        Field f = MqttClientApi.class.getDeclaredField("messageListeners");
        f.setAccessible(true);
        for (MqttClientApi.MessageListener l : new ArrayList<>((List<MqttClientApi.MessageListener>) f.get(MqttClientApi.getInstance()))) {
            l.onMessageArrived("$events/client/" + deviceId + "/upgraded", new MqttMessage(json.getBytes("UTF-8")));
        }
    }

    @Test
    public void checkShowsUpdateOrLatest() {
        // A speaker on 1.1.9 is offered 1.2.0 with ret 0 and type 3; one already on 1.2.0 gets ret
        // 1 with null version and type.
        presenter.fetchRomUpdate("H1", "1.1.9", "speaker", "R1", "dev-1");
        presenter.fetchRomUpdate("H1", "1.2.0", "speaker", "R1", "dev-1");
        assertEquals(java.util.Arrays.asList("rom:0:1.2.0:3", "rom:1:null:null"), calls);
    }

    @Test
    public void upgradeOrderThenProgressCodes() throws Exception {
        presenter.fetchRomUpdate("H1", "1.0.0", "speaker", "R1", "dev-1");
        // Cleared so that only the upgrade path's callbacks are compared.
        calls.clear();
        presenter.startUpgrade("dev-1");
        assertEquals(Collections.singletonList("dev-1"), standIn.cloud.upgradeOrders());

        presenter.installWithTimeout("dev-1");
        // From the expected list: ret_code 3 gives start then downloadStart, 4 gives its progress,
        // 6 ends the download and 2 gives the reboot delay. The dev-2 message and the malformed
        // JSON add nothing.
        speakerPublishes("dev-1", "{\"ret_code\":3}");
        speakerPublishes("dev-1", "{\"ret_code\":4,\"download_progress\":40}");
        speakerPublishes("dev-2", "{\"ret_code\":4,\"download_progress\":90}");
        speakerPublishes("dev-1", "{\"ret_code\":6}");
        speakerPublishes("dev-1", "{\"ret_code\":2,\"reboot_delay\":90}");
        speakerPublishes("dev-1", "not json");
        assertEquals(java.util.Arrays.asList("start", "downloadStart", "status:40", "downloadEnd", "reboot:90"), calls);
    }

    @Test
    public void upgradeOfUnknownOrCurrentSpeakerFails() {
        // dev-9 is unknown to the cloud and gives 404. Ordering an upgrade for dev-1, already on
        // 1.2.0, gives 409. Both reach the view through showDownloadError.
        presenter.startUpgrade("dev-9");
        presenter.fetchRomUpdate("H1", "1.2.0", "speaker", "R1", "dev-1");
        presenter.startUpgrade("dev-1");
        assertEquals(java.util.Arrays.asList("downloadError:404:设备不存在", "rom:1:null:null",
                "downloadError:409:已是最新版本"), calls);
    }

    @Test
    public void downloadFailureEndsWithRetry() throws Exception {
        presenter.installWithTimeout("dev-1");
        // ret_code 5 reports the failure and then ends the download; installWithTimeout itself
        // logs nothing.
        speakerPublishes("dev-1", "{\"ret_code\":5}");
        assertEquals(java.util.Arrays.asList("downloadFail", "downloadEnd"), calls);
    }

    @Test
    public void silenceForFiveMinutesTimesOutAndProgressRestartsTheWindow() throws Exception {
        presenter.installWithTimeout("dev-1");
        // Four silent minutes stay inside the five-minute window. The progress message restarts
        // it, so eight minutes in all still time nothing out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        speakerPublishes("dev-1", "{\"ret_code\":4,\"download_progress\":10}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(Collections.singletonList("status:10"), calls);
        // 61 more seconds bring the silence since the last progress to 5 min 1 s, past the window,
        // so onTimeout fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(java.util.Arrays.asList("status:10", "timeout"), calls);
        // released by the timeout: later progress reaches no view
        speakerPublishes("dev-1", "{\"ret_code\":4,\"download_progress\":20}");
        assertEquals(2, calls.size());
    }

    @Test
    public void installOutcomeCodesAndInstallTimeout() throws Exception {
        // Each presenter waits on its own device with 120000 ms, which equals the two minutes
        // idled below. dev-1 answers 0 and dev-2 answers 1, so only the silent dev-3 times out.
        presenter.installWithDelay("dev-1", 120000);
        speakerPublishes("dev-1", "{\"ret_code\":0,\"cur_fw_ver\":\"1.2.0\"}");
        // The two extra presenters are released at the end because tearDown releases only
        // presenter.
        RomUpdatePresenter failing = new RomUpdatePresenter(RuntimeEnvironment.getApplication(), view, null);
        failing.installWithDelay("dev-2", 120000);
        speakerPublishes("dev-2", "{\"ret_code\":1}");
        RomUpdatePresenter silent = new RomUpdatePresenter(RuntimeEnvironment.getApplication(), view, null);
        silent.installWithDelay("dev-3", 120000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(java.util.Arrays.asList("installed", "installFailed", "installTimeout"), calls);
        failing.release();
        silent.release();
    }
}
