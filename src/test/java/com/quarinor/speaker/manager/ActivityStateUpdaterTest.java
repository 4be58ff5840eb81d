/*
 * Tests ActivityStateUpdater against UpdateStandIn, with a HeaderScreen hosting the dialogs and
 * toasts. One case offers a newer release and checks the stored version code and the dialog text.
 * The other offers a release equal to the app's version code and checks two things: update(false)
 * stays silent, while checkUpdate(true) shows a toast and empties the stored code.
 */
package com.quarinor.speaker.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.UpdateStandIn;
import com.quarinor.speaker.base.HeaderScreen;
import com.quarinor.speaker.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app update check the About row, the login screen and network recovery run, against
 * the update cloud stand-in (the app's version code is 1).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateUpdaterTest {
    private UpdateStandIn standIn;
    private ActivityController<HeaderScreen> controller;
    private HeaderScreen screen;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh UpdateStandIn and screen, and both are torn down afterwards, so a
        // release set in one case never leaks into the next.
        standIn = new UpdateStandIn();
        controller = Robolectric.buildActivity(HeaderScreen.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        standIn.stop();
    }

    @Test
    public void newerAppIsStoredForTheBadgeAndOffered() {
        standIn.cloud.setAppRelease(5, "1.5.0", "faster", "https://example.invalid/app.apk");
        new ActivityStateUpdater(screen).update(false);
        // The release's version code 5 is kept as the string "5" under app_new_vercode. The empty
        // default would show that nothing was stored.
        assertEquals("5", PrefsUtil.getValue("app_new_vercode", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.5.0\nfaster", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void manualCheckSaysLatestAndClearsTheBadgeSilentOneSaysNothing() {
        // Seeds a stale code 5, then has the cloud answer with version 1, equal to the app's, so
        // no update exists.
        PrefsUtil.putValue("app_new_vercode", "5");
        standIn.cloud.setAppRelease(1, "1.0", "", "");
        new ActivityStateUpdater(screen).update(false);
        assertNull(ShadowToast.getLatestToast());
        new ActivityStateUpdater(screen).checkUpdate(true);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtil.getValue("app_new_vercode", ""));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
