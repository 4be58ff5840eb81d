/*
 * Checks how RequestLayout switches between its loading, failure and content states. The layout is
 * built in code around one content view, with onFinishInflate called by hand. The failure panel is
 * found as the parent of R.id.iv_fail. A failure given a retry runs it when the panel is tapped.
 * showFail(null) shows the panel with tv_retry hidden, and a tap then does nothing.
 */
package com.quarinor.speaker.views.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestLayoutTest {

    @Test
    public void switchesBetweenLoadingContentAndFailureAndRetriesOnlyWhenGivenARetry() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RequestLayout layout = new RequestLayout(activity);
        View content = new View(activity);
        layout.addView(content);
        layout.onFinishInflate();
        // The parent of iv_fail is the clickable failure panel, whose visibility the test checks.
        View failure = (View) layout.findViewById(R.id.iv_fail).getParent();
        int[] retries = {0};

        // Loading hides both the content and the failure panel.
        layout.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, failure.getVisibility());

        layout.showFailure(() -> retries[0]++);
        assertEquals(View.VISIBLE, failure.getVisibility());
        // A tap on the panel runs the Runnable passed to showFailure once.
        failure.performClick();
        assertEquals(1, retries[0]);

        // An empty result: the page informs, a tap does nothing.
        layout.showFail(null);
        // The count stays 1, because showFail(null) replaced the earlier retry and the tap no
        // longer runs it.
        failure.performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, layout.findViewById(R.id.tv_retry).getVisibility());

        // Showing content makes the child visible again and hides the failure panel.
        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, failure.getVisibility());
    }
}
