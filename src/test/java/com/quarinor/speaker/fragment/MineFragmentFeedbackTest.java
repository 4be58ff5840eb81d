/*
 * Hosts a MineFragment in a plain FragmentActivity and checks that clicking the help-and-feedback
 * row starts FeedbackActivity.
 */
package com.quarinor.speaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.quarinor.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Help and feedback" on the Mine page opens the feedback screen (the feedback
 * SDK's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentFeedbackTest {
    @Test
    public void helpAndFeedbackOpensTheFeedbackScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.rl_help_and_feedback).performClick();
        // Robolectric records started activities on the application instead of launching them.
        // getNextStartedActivity returns the first one not yet taken, or null if nothing started,
        // in which case the next line throws a NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }
}
