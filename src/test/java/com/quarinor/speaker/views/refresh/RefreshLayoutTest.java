/*
 * Drives RefreshLayout with synthetic touch drags. newLayout builds one in code around a plain
 * child view and calls onFinishInflate itself. drag sends a down event, ten evenly spaced moves
 * and an up event along the y axis. The tests check that a pull-up calls its listener once, then
 * ignores pulls until finishRefresh. They also check that disabling both pulls stops them, and
 * that startRefreshing runs the pull-down listener just as a drag does.
 */
package com.quarinor.speaker.views.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private RefreshLayout newLayout() {
        RefreshLayout layout = new RefreshLayout(activity);
        layout.addView(new View(activity));
        // Called directly because building the layout in code never runs it, and the drags below
        // depend on what it sets up.
        layout.onFinishInflate();
        return layout;
    }

    /**
     * x stays at 100 throughout, so only vertical motion is tested.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Trace for a drag from 800 to 100: move i lands at 800 − 70·i, giving 730, 660, and
            // so on down to 100.
            float y = fromY + (toY - fromY) * i / 10;
            // Move events are 10 ms apart, and the up event comes at 200 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullUpLoadsMoreOnlyWhileAllowedAndBlocksUntilFinished() {
        RefreshLayout layout = newLayout();
        int[] calls = {0};
        // Pull-down is disabled, so only the pull-up listener can be reached.
        layout.setCanPullDownRefresh(false);
        layout.setPullUpRefreshListener(new RefreshLayout.PullRefreshListener() {
            @Override
            public void onPullUpRefresh(RefreshLayout view) {
                calls[0]++;
            }
        });

        // Dragging from 800 up to 100 is a pull-up.
        drag(layout, 800, 100);
        assertEquals(1, calls[0]);
        assertTrue(layout.isRefreshing());
        // A second pull while still refreshing must not call the listener again.
        drag(layout, 800, 100);
        assertEquals(1, calls[0]);

        layout.finishRefresh();
        // After finishRefresh, disabling pull-up makes the next pull-up do nothing, so the count
        // stays 1.
        layout.setCanPullUpRefresh(false);
        drag(layout, 800, 100);
        assertEquals(1, calls[0]);
        // Pull-down is off too, so a pull the other way does nothing either.
        drag(layout, 100, 800);
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void startRefreshingRunsThePullDownListenerAsAPullWould() {
        RefreshLayout layout = newLayout();
        int[] calls = {0};
        layout.setPullDownRefreshListener(view -> calls[0]++);

        // startRefreshing makes the first call; after finishRefresh, the downward drag makes the
        // second, for a total of 2.
        layout.startRefreshing();
        assertTrue(layout.isRefreshing());
        layout.finishRefresh();
        drag(layout, 100, 800);

        assertEquals(2, calls[0]);
    }
}
