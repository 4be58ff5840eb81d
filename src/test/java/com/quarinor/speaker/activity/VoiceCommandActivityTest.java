/*
 * Checks that the voice command list shows one row per command added to standIn.cloud, plus a
 * footer, and that tapping a row starts VoiceCommandDetailActivity with that command's id in the
 * commandId extra. setUp makes a fresh QaStandIn for every test and tearDown closes it, so
 * commands added in one test never reach another.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarinor.speaker.QaStandIn;
import com.quarinor.speaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The voice command catalogue: it lists the commands and a row opens its details with the
 * command's id; against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandActivityTest {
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
    public void rowOpensItsDetails() {
        standIn.cloud.addVoiceCommand("音乐", null, "放音乐", Arrays.asList("放首歌"));
        // Only the second command's id is kept, because it sits at adapter position 1 and is the
        // id the clicked row must pass on.
        int weather = standIn.cloud.addVoiceCommand("天气", null, "问天气", Arrays.asList("今天天气怎么样"));
        VoiceCommandActivity screen = standIn.open(VoiceCommandActivity.class, new Intent());
        // Idling runs the work posted while the screen opened, so the adapter is filled before its
        // items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = screen.findViewById(R.id.recycler);
        // RecyclerView only creates view holders during layout. Without an explicit measure and
        // layout at a full-screen size, findViewHolderForAdapterPosition below would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // two rows and the footer
        assertEquals(3, rv.getAdapter().getItemCount());

        // Position 0 holds the first command added, so position 1 is the one stored in weather.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(VoiceCommandDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(weather, started.getIntExtra("commandId", 0));
    }
}
