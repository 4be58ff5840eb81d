/*
 * Opens the NLU test screen with a speaker bound through SpeakerWorld.bind, using SdkWorld's UDID
 * and DEVICE_ID. It checks the size of the voice spinner. It then checks that an empty wake word
 * is refused with a toast, and that a typed word leads to the exact setWakeUpWord success line in
 * the log.
 */
package com.quarinor.speaker.activity.dev;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.altemex.lib.SdkWorld;
import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The NLU test screen against the SDK's cloud stand-in with a bound speaker: the
 * TTS voice list from resources, the wake word sent, and an empty wake word refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NluTestActivityTest {
    private SpeakerWorld world;

    @Before
    public void setUp() throws Exception {
        // signed in through the main screen, the speaker bound and loaded as the current one
        world = new SpeakerWorld().bind(SdkWorld.UDID, SdkWorld.DEVICE_ID);
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void wakeWordIsSentAndEmptyOneRefused() throws Exception {
        NluTestActivity nlu = Robolectric.buildActivity(NluTestActivity.class).setup().get();
        // The spinner is expected to hold three entries, which come from resources rather than
        // from the cloud.
        assertEquals(3, ((Spinner) nlu.findViewById(R.id.tts_spinner)).getAdapter().getCount());

        nlu.findViewById(R.id.bt_set_wakeup_word).performClick();
        // The empty input is refused at once: the toast is asserted right after the click, with no
        // waiting.
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
        // the next tap comes a frame later: butterknife's click debounce re-arms on the looper
        ShadowLooper.idleMainLooper();

        ((EditText) nlu.findViewById(R.id.et_wakeup_word)).setText("hello speaker");
        nlu.findViewById(R.id.bt_set_wakeup_word).performClick();
        // The wait ends on the first setWakeUpWord callback line, whether it reports success or
        // not, so a failure reply ends the wait instead of letting it run out.
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    if (item.msg != null && item.msg.startsWith("setWakeUpWord onUni")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The outcome is decided afterwards: the logs must hold the exact success line with
        // stateCode 0, and a failure line alone leaves success false.
        boolean success = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Once any entry matches, |= keeps success true; entries with a null message never
            // match.
            success |= item.msg != null && item.msg.equals("setWakeUpWord onUniSuccess stateCode 0");
        }
        assertEquals(true, success);
    }
}
