package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.player.AltemexManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * Job 2, started as MySpeakerActivity starts it (the active speaker as "data"): name, MAC and ROM
 * version from the record, the Wi-Fi name from the speaker's common_config shadow, and the hidden
 * panel with the ids only after six fast taps.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSettingActivityTest {
    private SpeakerWorld world;

    @Before
    public void setUp() throws Exception {
        world = new SpeakerWorld().bind("udid-1", "device-1").withBroker();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void showsTheSpeakerAndItsWifiAndTheHiddenPanelAfterSixTaps() throws Exception {
        PhiDeviceInfo info = AltemexManager.getInstance().getAppDeviceState().getPhiDeviceInfo();
        SpeakerSettingActivity activity = Robolectric.buildActivity(SpeakerSettingActivity.class,
                new Intent().putExtra("data", info)).setup().get();
        TextView wifi = activity.findViewById(R.id.tv_speaker_net);
        long end = System.currentTimeMillis() + 10000;
        while (!"standin-wifi".equals(wifi.getText().toString()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("standin-wifi", wifi.getText().toString());
        assertEquals(info.getDevice_mac(), ((TextView) activity.findViewById(R.id.tv_speker_mac)).getText().toString());

        View panel = activity.findViewById(R.id.ll_dev_layout);
        View title = activity.findViewById(R.id.tv_device_info);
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
}
