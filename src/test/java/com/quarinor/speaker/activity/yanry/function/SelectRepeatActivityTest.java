/*
 * Drives SelectRepeatActivity end to end under Robolectric. Each case starts the screen with a
 * repeat code in the intent, taps day rows, presses back and reads the code the screen returns as
 * its result. The single test checks the mapping between day boxes and codes in both directions.
 */
package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Rule: the repeat days an alarm carries — DAY, WORKDAY, WEEKEND, OFF or "D1,D3" (Monday = D1) —
 * read into the day boxes and, after the rows are tapped, back out on the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRepeatActivityTest {

    /**
     * Returns the repeat extra of the result intent. rowsToTap holds check box ids, but each click
     * goes to the box's parent row, so the row is what must toggle the day. Listing a box twice
     * would toggle it back.
     */
    private String pick(String repeat, int... rowsToTap) {
        ActivityController<SelectRepeatActivity> controller = Robolectric.buildActivity(SelectRepeatActivity.class,
                new Intent().putExtra("repeat", repeat)).setup();
        SelectRepeatActivity screen = controller.get();
        for (int box : rowsToTap) {
            ((View) screen.findViewById(box).getParent()).performClick();
        }
        // The asserts below require that the back key alone finishes the screen with RESULT_OK.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String result = shadowOf(screen).getResultIntent().getStringExtra("repeat");
        // Each call builds and destroys its own activity, so cases share no state.
        controller.destroy();
        return result;
    }

    @Test
    public void repeatDaysAreReadAndWrittenInTheSpeakersCodes() {
        // Nothing tapped: the named sets come back as they went in.
        assertEquals("WORKDAY", pick("WORKDAY"));
        assertEquals("WEEKEND", pick("WEEKEND"));
        // Working days plus Saturday is no named set: listed day by day.
        assertEquals("D1,D2,D3,D4,D5,D6", pick("WORKDAY", R.id.cb_select_saturday));
        // Monday and Wednesday, then Monday off and the rest on: every day.
        assertEquals("DAY", pick("D1,D3", R.id.cb_select_tuesday, R.id.cb_select_thursday,
                R.id.cb_select_friday, R.id.cb_select_saturday, R.id.cb_select_sunday));
        // Starting from D1,D3, tapping Monday turns it off and leaves only Wednesday, which comes
        // back as D3.
        assertEquals("D3", pick("D1,D3", R.id.cb_select_monday));
        // All days off is a one-shot alarm.
        assertEquals("OFF", pick("DAY", R.id.cb_select_monday, R.id.cb_select_tuesday, R.id.cb_select_wednesday,
                R.id.cb_select_thursday, R.id.cb_select_friday, R.id.cb_select_saturday, R.id.cb_select_sunday));
        assertEquals("OFF", pick("OFF"));
    }
}
