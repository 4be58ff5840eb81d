/*
 * Exercises the developer entry and its menu, with a fresh SpeakerWorld for each test. On the
 * About screen, six fast icon taps reveal a row that starts DevMenuActivity. In the menu, the bind
 * button sends a typed udid and id, and the state and list buttons report on that speaker. Four
 * more buttons start the test screens. Asynchronous SDK replies are awaited with SdkWorld.until on
 * conditions that read toasts and, through logged, the log lines.
 */
package com.quarinor.speaker.activity.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.altemex.lib.SdkWorld;
import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.activity.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Six fast taps on the About icon open the developer menu; there a typed
 * speaker is bound in the SDK's cloud (stand-in) and its online state checked; the four test
 * screens open from it.
 */
@RunWith(RobolectricTestRunner.class)
public class DevMenuActivityTest {
    private SpeakerWorld world;

    @Before
    public void setUp() throws Exception {
        world = new SpeakerWorld();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void sixFastTapsOpenTheMenu() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View icon = about.findViewById(R.id.iv_app_icon);
        View devRow = about.findViewById(R.id.rl_my_dev_view);
        // the taps are timed on the (paused) clock: start well after its zero
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // each tap is a frame of its own: butterknife's click debounce re-arms on the looper
        for (int i = 0; i < 5; i++) {
            icon.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Five taps must leave the row hidden. The sixth tap shows it, and the check comes right
        // after that click with no idle in between.
        assertTrue(devRow.getVisibility() != View.VISIBLE);
        icon.performClick();
        assertEquals(View.VISIBLE, devRow.getVisibility());
        // Idles once more so the click debounce re-arms before the revealed row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        devRow.performClick();
        assertEquals(DevMenuActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedSpeakerIsBoundThenReportedOnline() throws Exception {
        final DevMenuActivity menu = Robolectric.buildActivity(DevMenuActivity.class).setup().get();
        menu.findViewById(R.id.bt_bind_device_state).performClick();
        // The condition is met by any toast, success or failure; the next assert then checks which
        // one it was.
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // nothing bound yet
        assertEquals("获取设备状态失败", ShadowToast.getTextOfLatestToast());

        ((EditText) menu.findViewById(R.id.test_deviceudid_et)).setText("typed-udid");
        menu.findViewById(R.id.btn_bind_the_device).performClick();
        // The idle lets the debounce re-arm before the second tap on the same button, which is
        // sent once both fields hold text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) menu.findViewById(R.id.test_deviceid_et)).setText("typed-id");
        menu.findViewById(R.id.btn_bind_the_device).performClick();
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // sent, and the SDK's cloud answered the bind
                return logged("bindAltemexDevice deviceUdid = typed-udid") && logged("stateCode==0");
            }
        });
        // Clears the toasts so that only the state button's new answer can be the latest toast
        // read below.
        ShadowToast.reset();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        menu.findViewById(R.id.bt_bind_device_state).performClick();
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "设备在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        menu.findViewById(R.id.bt_bind_device_list).performClick();
        // logged searches every log line collected so far, so the two texts may come from
        // different entries.
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("onUniSuccess") && logged("typed-udid");
            }
        });
    }

    @Test
    public void testScreensOpenFromTheMenu() {
        DevMenuActivity menu = Robolectric.buildActivity(DevMenuActivity.class).setup().get();
        // buttons and screens are parallel arrays: index i of one must match index i of the other.
        int[] buttons = {R.id.btn_music, R.id.btn_audio, R.id.btn_nlu, R.id.btn_mqtt};
        Class<?>[] screens = {MediaPlayerTestActivity.class, AudioTestActivity.class,
                NluTestActivity.class, MqttTestActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees the activity
            // started by its own click.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // each lays out and binds its views
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }

    /**
     * Returns true if any log entry so far contains text as a substring. Entries without a message
     * are skipped, and an empty log gives false.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
