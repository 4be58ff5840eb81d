/*
 * Runs HeaderScreen through a full lifecycle to pin down what BaseActivity does around it. It
 * covers the order of the init hooks, the binding of the header views, registration as
 * AppActivityManager's current activity, routing of the header's menu and back clicks, and
 * clearing of both registration and bindings on destroy.
 */
package com.quarinor.speaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarinor.speaker.R;
import com.quarinor.speaker.util.AppActivityManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenRunsHooksInOrderAndHeaderDrivesIt() {
        ActivityController<HeaderScreen> controller = Robolectric.buildActivity(HeaderScreen.class).setup();
        HeaderScreen screen = controller.get();
        // layout first, then views (already bound), then data
        assertEquals(Arrays.asList("initLayout", "initView:true", "initData"), screen.calls);
        assertEquals("Title", screen.mTvTitle.getText().toString());
        // Setup alone makes the screen current; the assertNull after destroy shows the entry is
        // removed again.
        assertSame(screen, AppActivityManager.getInstance().getCurrentActivity());

        screen.setMenuText(R.string.confirm);
        screen.findViewById(R.id.tv_menu).performClick();
        // the header's listeners take one click per frame
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.iv_back).performClick();
        // The first three entries are the setup hooks, so subList(3, 5) holds exactly the two
        // clicks. Back reaches finishWithResult, whose super call is what makes isFinishing true.
        assertEquals(Arrays.asList("onRightClick", "finishWithResult"), screen.calls.subList(3, 5));
        assertTrue(screen.isFinishing());

        controller.pause().stop().destroy();
        assertNull(AppActivityManager.getInstance().getCurrentActivity());
        // the header views are unbound with the screen
        assertNull(screen.mTvTitle);
    }
}
