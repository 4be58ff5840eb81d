package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.UpdateStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.TimeZone;

/**
 * The function introduction list from the update cloud stand-in, and an entry's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {
    private UpdateStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new UpdateStandIn();
        // The default zone is set to UTC, so the dates shown do not depend on the machine running
        // the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() throws Exception {
        standIn.stop();
    }

    @Test
    public void listOpensTheDetailOfTheTappedEntry() {
        standIn.cloud.addIntroduction("闹钟", "说“明早七点叫我”", 1551916800000L);
        // The two times are 86,400,000 ms, one day, apart and fall at midnight UTC, so in UTC this
        // entry shows as 03月08日.
        standIn.cloud.addIntroduction("音乐", "说“播放音乐”", 1552003200000L);
        ActivityController<IntroductionActivity> listScreen = Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity list = listScreen.get();
        RecyclerView rv = list.findViewById(R.id.rv_instruction);
        // Measuring and laying out makes the list create its row views before getChildAt is
        // called.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getAdapter().getItemCount());
        android.view.View row = rv.getChildAt(1);
        assertEquals("音乐", ((TextView) row.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("03月08日", ((TextView) row.findViewById(R.id.tv_update_time)).getText().toString());

        row.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        ActivityController<UpdateDetailActivity> detail = Robolectric.buildActivity(UpdateDetailActivity.class, started).setup();
        assertEquals("说“播放音乐”", ((TextView) detail.get().findViewById(R.id.iv_content)).getText().toString());
        detail.pause().stop().destroy();
        listScreen.pause().stop().destroy();
    }
}
