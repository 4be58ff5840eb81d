/*
 * Checks DatePickerView's wheels. The first test sets February 29 in a leap year and scrolls the
 * year wheel to the year before. Once the scroll animation has run on the main looper, it expects
 * the day clamped to 28 and getDate to report that. The second test caps the range at the end of
 * this year, scrolls one year past it, and expects the picker to settle back on this year.
 */
package com.quarinor.speaker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    @Test
    public void wheelsGiveShownValuesAndALeapDayIsClampedWhenTheYearScrollsAway() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DatePickerView picker = new DatePickerView(activity, null);
        activity.setContentView(picker);

        picker.setDate(2024, 2, 29);
        assertEquals(2024, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(29, picker.getDayOfMonth());

        // The year wheel spans this year ±200, so position 200 is this year.
        int startYear = Calendar.getInstance().get(Calendar.YEAR) - 200;
        // The year wheel inside the picker, found by R.id.year.
        WheelView yearWheel = (WheelView) picker.findViewById(R.id.year);
        // A wheel position is the year minus startYear, so this scrolls to the year before the one
        // set.
        yearWheel.scrollToItem(2023 - startYear);
        // The scroll is animated, so it has not finished until looper time passes.
        assertFalse(picker.isScrollFinished());
        // Two seconds of looper time lets the animation complete and the picker update its day
        // wheel.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(picker.isScrollFinished());
        // The expected string is year-month-day with unpadded numbers and a trailing space. The
        // month stays 2 and the day drops to 28, because the target year has no February 29.
        assertEquals("2023-2-28 ", picker.getDate());
    }

    @Test
    public void aYearPastTheEndDateScrollsBackToThisYear() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DatePickerView picker = new DatePickerView(activity, null);
        activity.setContentView(picker);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Together with the end date below, this limits selectable years to the range from 1920
        // through this year.
        picker.setStartDate(1920, 1, 1);
        picker.setEndDate(thisYear, 12, 31);
        picker.setDate(thisYear, 6, 15);

        WheelView yearWheel = (WheelView) picker.findViewById(R.id.year);
        // Trace: (thisYear + 1) − (thisYear − 200) = 201, one position past this year's position
        // 200, which lies beyond the end date.
        yearWheel.scrollToItem(thisYear + 1 - (thisYear - 200));
        // Four seconds covers both the scroll out and the scroll back into range.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(thisYear, picker.getYear());
    }
}
