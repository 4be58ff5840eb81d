/*
 * Checks how VolumeControlPresenter reads and changes the alarm volume over the broker
 * SpeakerBroker connects. Each listener result is recorded as alarm volume and SSID, or as an
 * error. Reads go through getVolume. Changes go through the volume dialog, which the test drives
 * as a user would. The timeout test receives no answer and only moves the main looper's virtual
 * clock.
 */
package com.quarinor.speaker.presenter.mqtt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarinor.speaker.bean.mqtt.shadow.VolumeControlInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm volume over MQTT, against the speaker the stand-in plays on its broker: read
 * from the common_config shadow, changed through the volume request; then the 10 s timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeControlPresenterTest {
    private SpeakerBroker broker;
    private final List<String> heard = new ArrayList<>();
    private final VolumeControlPresenter.VolumeControlListener listener = new VolumeControlPresenter.VolumeControlListener() {
        @Override
        public void onSuccess(VolumeControlInfo info) {
            // Joining volume and SSID in one string lets a single assertion check both fields of
            // the reply.
            heard.add(info.getAlarm_volume() + "@" + info.getSsid());
        }

        @Override
        public void onError(String errorMessage) {
            heard.add("error:" + errorMessage);
        }
    };

    @Before
    public void setUp() throws Exception {
        broker = new SpeakerBroker();
    }

    @After
    public void tearDown() throws Exception {
        broker.stop();
    }

    /** Sets the shown volume dialog to volume and confirms it, as the user does. */
    private static void confirmInDialog(int volume) {
        // The latest dialog must be the presenter's VolumeDialog, or the cast fails.
        com.quarinor.speaker.views.VolumeDialog dialog =
                (com.quarinor.speaker.views.VolumeDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.setVolume(volume);
        // tv_right confirms the chosen value.
        dialog.findViewById(com.quarinor.speaker.R.id.tv_right).performClick();
    }

    @Test
    public void readsThenChangesTheAlarmVolume() throws Exception {
        VolumeControlPresenter presenter = new VolumeControlPresenter(broker.app);
        presenter.getVolume(SpeakerBroker.DEVICE_ID, false, listener);
        SpeakerBroker.waitFor(() -> heard.size() == 1);
        // 50 and standin-wifi are what the server's speaker reports before any change.
        assertEquals("50@standin-wifi", heard.get(0));

        presenter.showVolumeDialog(SpeakerBroker.DEVICE_ID, listener);
        confirmInDialog(80);
        SpeakerBroker.waitFor(() -> heard.size() == 2);
        assertEquals("80@standin-wifi", heard.get(1));
        // The server's own record shows the speaker applied 80, not only that the reply said so.
        assertEquals(80, broker.server.home().alarmVolume(SpeakerBroker.DEVICE_ID));
    }

    @Test
    public void theDialogChangesTheSpeakerItWasLastOpenedFor() throws Exception {
        VolumeControlPresenter presenter = new VolumeControlPresenter(broker.app);
        // A dialog opened for an unknown device is closed with tv_left without confirming.
        presenter.showVolumeDialog("device-unknown", listener);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.quarinor.speaker.R.id.tv_left).performClick();
        // Reopening for the bound speaker makes device-1 the target of the confirm below.
        presenter.showVolumeDialog(SpeakerBroker.DEVICE_ID, listener);
        confirmInDialog(30);
        SpeakerBroker.waitFor(() -> heard.size() == 1);
        // The change landed on device-1, the device of the last opening.
        assertEquals(30, broker.server.home().alarmVolume(SpeakerBroker.DEVICE_ID));
    }

    @Test
    public void unknownSpeakerTimesOutAfterTenSeconds() {
        VolumeControlPresenter presenter = new VolumeControlPresenter(broker.app);
        presenter.getVolume("device-unknown", false, listener);
        // 9 virtual seconds is under the 10 s timeout, so there is no result yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, heard.size());
        // Crossing 10 s reports exactly one error; its message text is not asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, heard.size());
        assertEquals(true, heard.get(0).startsWith("error:"));
    }
}
