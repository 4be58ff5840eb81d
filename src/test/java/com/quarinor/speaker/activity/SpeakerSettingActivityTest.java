/*
 * Opens SpeakerSettingActivity for a speaker bound in a SpeakerWorld with a broker, passing
 * AltemexManager's PhiDeviceInfo as "data". Each test then waits with SdkWorld.until for values
 * the speaker reports, or for settings it has stored in the sdk cloud. Views are clicked, and any
 * screen the setting screen starts is driven directly with its result handed back. tearDown stops
 * the world, and with it the server the screens talk to.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altemex.lib.SdkWorld;
import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.activity.yanry.confignet.PowerGuideActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.presenter.yanry.WakeWordRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The setting screen, started as MySpeakerActivity starts it (the active speaker as "data"), with
 * the speaker answering on the stand-in: the details (Wi-Fi from the common_config shadow, the
 * hidden panel after six fast taps), the TTS voice, the sleep lamp, closing it once the wake word
 * has loaded, and the start of the network set-up flow that changes its Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSettingActivityTest {
    private SpeakerWorld world;
    private PhiDeviceInfo info;
    private ActivityController<SpeakerSettingActivity> screen;
    private SpeakerSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        world = new SpeakerWorld().bind("udid-1", "device-1").withBroker();
        // Read after binding, so the info describes the bound speaker udid-1 and its MAC appears
        // on the screen.
        info = AltemexManager.getInstance().getAppDeviceState().getPhiDeviceInfo();
        screen = Robolectric.buildActivity(SpeakerSettingActivity.class,
                new Intent().putExtra("data", info)).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void showsTheSpeakerAndItsWifiAndTheHiddenPanelAfterSixTaps() throws Exception {
        TextView wifi = activity.findViewById(R.id.tv_speaker_net);
        // The Wi-Fi name arrives asynchronously from the speaker, so the test waits for it instead
        // of reading it at once.
        SdkWorld.until(() -> "standin-wifi".equals(wifi.getText().toString()));
        assertEquals(info.getDevice_mac(), ((TextView) activity.findViewById(R.id.tv_speker_mac)).getText().toString());

        View panel = activity.findViewById(R.id.ll_dev_layout);
        View title = activity.findViewById(R.id.tv_device_info);
        // Taps 100 ms apart count as fast taps. Five leave ll_dev_layout hidden, and the sixth
        // below shows it with the device id.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            title.performClick();
        }
        assertEquals(View.GONE, panel.getVisibility());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        title.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.set_speaker_deviceid, "device-1"),
                ((TextView) activity.findViewById(R.id.tv_dev_deviceid)).getText().toString());
    }

    @Test
    public void theVoiceScreenSetsAnotherVoiceOnTheSpeaker() throws Exception {
        String[] voices = activity.getResources().getStringArray(R.array.speaker_voices);
        TextView voice = activity.findViewById(R.id.tv_speaker_voice);
        SdkWorld.until(() -> voices[0].equals(voice.getText().toString()));

        activity.findViewById(R.id.rl_speaker_voice_change).performClick();
        // The voice screen is started for a result and gets the current voice name, voices[0], as
        // speakerVoice.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(voices[0], started.getStringExtra("speakerVoice"));
        SelectVoiceActivity screen = Robolectric.buildActivity(SelectVoiceActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Selecting position 3 must store ttsPlayer as CHILDREN on the speaker and finish the
        // voice screen with RESULT_OK.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.area_select).performClick();
        SdkWorld.until(screen::isFinishing);
        assertEquals("CHILDREN", world.server.sdk().setting("udid-1", "ttsPlayer"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands the voice screen's result back, after which the setting screen shows voices[3].
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(voices[3], voice.getText().toString());
    }

    @Test
    public void theLampSwitchShowsTheSpeakersLampAndATapTurnsItOff() throws Exception {
        CheckBox lamp = activity.findViewById(R.id.iv_speker_dormancy_switch);
        SdkWorld.until(() -> lamp.getVisibility() == View.VISIBLE);
        assertTrue(lamp.isChecked());

        // The checkbox is pressed around the click as a real touch would leave it. The tap must
        // store isLighting as "1" and uncheck the box.
        lamp.setPressed(true);
        lamp.performClick();
        lamp.setPressed(false);
        SdkWorld.until(() -> "1".equals(world.server.sdk().setting("udid-1", "isLighting")));
        ShadowLooper.idleMainLooper();
        assertFalse(lamp.isChecked());
    }

    @Test
    public void closesAfterTheWakeWordLoaded() throws Exception {
        TextView wake = activity.findViewById(R.id.tv_speaker_wake);
        SdkWorld.until(() -> "小讯小讯".equals(wake.getText().toString()));
        screen.pause().stop().destroy();
        // the speaker answers the fetch the closing screen left behind
        SdkWorld.until(() -> !InstanceRegistry.getInstance(WakeWordRepository.class).isPending());
    }

    @Test
    public void changingTheWifiStartsTheSetUpWithoutBinding() throws Exception {
        // needBind is set first so the test can see the Wi-Fi change flow clear it.
        InstanceRegistry.getInstance(ConfigNetBeen.class).setNeedBind(true);
        activity.findViewById(R.id.rl_speaker_net_change).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog starts PowerGuideActivity and turns needBind off, so changing the
        // Wi-Fi does not bind the speaker again.
        confirm.findViewById(R.id.tv_right).performClick();
        assertEquals(PowerGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(InstanceRegistry.getInstance(ConfigNetBeen.class).isNeedBind());
    }
}
