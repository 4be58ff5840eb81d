/*
 * Opens the command detail screen twice against the same standIn. The first time uses an id
 * returned by addVoiceCommand and checks the title, the description and that the list holds every
 * example phrase. The second time uses an id that no command has and checks that the empty view
 * replaces the scroll content and that a toast reports the missing command.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.speaker.QaStandIn;
import com.quarinor.speaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A voice command's details, started with the commandId the catalogue passes; against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandDetailActivityTest {
    private QaStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new QaStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    @Test
    public void showsTheCommandOrTheRetryView() {
        int id = standIn.cloud.addVoiceCommand("天气", null, "问天气", Arrays.asList("今天天气怎么样", "明天会下雨吗"));
        VoiceCommandDetailActivity screen = standIn.open(VoiceCommandDetailActivity.class,
                new Intent().putExtra("commandId", id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天气", ((TextView) screen.findViewById(R.id.tv_detail_title)).getText().toString());
        assertEquals("问天气", ((TextView) screen.findViewById(R.id.tv_voice_command_detail)).getText().toString());
        // Two phrases were added, so the adapter count follows the length of that phrase list.
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_commands)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.dev_none_content).getVisibility());

        // Only one command exists in this test, so id + 1 matches none.
        VoiceCommandDetailActivity missing = standIn.open(VoiceCommandDetailActivity.class,
                new Intent().putExtra("commandId", id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, missing.findViewById(R.id.dev_none_content).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.scrollView).getVisibility());
        // getTextOfLatestToast reads only the most recent toast, which here comes from the failed
        // lookup on the second screen.
        assertEquals("no such command", ShadowToast.getTextOfLatestToast());
    }
}
