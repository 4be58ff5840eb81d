/*
 * Checks CommonService's session check, which runs every 30 seconds, against a MockWebServer.
 * setUp starts the server and points speaker.standin at its port. It also sets
 * PhApplication.syncMode, stores access token tok-1, resumes a HeaderScreen and starts the
 * service. tearDown restores the setting and the flag and shuts everything down. waitSeconds
 * advances the main looper's clock, so the timer fires without real waiting. The tests cover when
 * the check is sent, its path and bearer header, pausing while the screen is stopped, and a 401
 * ending the session behind a message dialog.
 */
package com.quarinor.speaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.HeaderScreen;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.views.MessageDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The session check every 30 s while a screen is in front, against a local server that
 * the setting speaker.standin points the app's HTTP client at.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {
    /**
     * A new server per test, so request counts start at zero.
     */
    private MockWebServer server;
    /** The setting as an earlier stand-in of this run left it; put back so its ports stay named. */
    private final String earlierSetting = System.getProperty("speaker.standin", "");
    private ActivityController<HeaderScreen> screen;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The value has the form host:port:port, and only the first port is the server's. It must
        // be set before the screen and the service are created.
        System.setProperty("speaker.standin", "127.0.0.1:" + server.getPort() + ":1883");
        // This is a static flag shared by the process, so tearDown resets it.
        PhApplication.syncMode = true;
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-1");
        // The screen is resumed before the service starts, so a screen is in front from the first
        // timer tick.
        screen = Robolectric.buildActivity(HeaderScreen.class).setup();
        Robolectric.buildService(CommonService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        // The saved setting goes back first, before the screen and the server are shut down.
        System.setProperty("speaker.standin", earlierSetting);
        PhApplication.syncMode = false;
        // Destroying the screen ends the activity started in setUp. This needs it to be resumed
        // again, which is why the first test restarts it.
        screen.pause().stop().destroy();
        server.shutdown();
    }

    private void waitSeconds(int seconds) {
        // idleFor moves the looper clock forward and runs every task due within that span. Waiting
        // 29 seconds and then 1 pins the first check to exactly 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void checksTokenEvery30SecondsOnlyWhileInFront() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        waitSeconds(29);
        // At 29 seconds the timer has not fired, so the server has seen nothing.
        assertEquals(0, server.getRequestCount());
        waitSeconds(1);
        // takeRequest waits up to one second for the request to arrive. On timeout it returns
        // null, and the next line then fails with a NullPointerException.
        RecordedRequest check = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/account.speaker.example/v1/accountDetail", check.getPath());
        assertEquals("Bearer tok-1", check.getHeader("Authorization"));

        // With the screen stopped, no screen is in front. Another 30 seconds must add no request,
        // so the count stays at 1.
        screen.pause().stop();
        waitSeconds(30);
        assertEquals(1, server.getRequestCount());
        // The screen is resumed again so that tearDown's pause, stop and destroy sequence runs
        // from the state it expects.
        screen.start().resume();
    }

    @Test
    public void expiredTokenEndsSessionAndPausesChecksUntilConfirmed() {
        // A 401 response with an error body is what the service treats as an expired session.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"401\",\"message\":\"expired\"}"));
        waitSeconds(30);
        // The session ended: the stored access token is now empty.
        assertEquals("", AccountManager.getInstance().getAccessToken());
        assertTrue(MessageDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.get().getString(R.string.token_expired),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // no check while the message is up
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-2");
        // A fresh token is stored first, so the unchanged count of 1 after 30 more seconds can
        // only be due to the open message dialog, not a missing token.
        waitSeconds(30);
        assertEquals(1, server.getRequestCount());

        // Confirming closes the dialog, which the test requires before checks can resume.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(MessageDialog.isShowing());
    }
}
