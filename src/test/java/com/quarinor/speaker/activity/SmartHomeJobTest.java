/*
 * Opens SmartHomeActivity against a fresh StandInServer with PhApplication.syncMode switched on
 * for each test. With devices in the smartHome cloud, refreshLayout shows them one per row. With
 * none, scrollView shows the supported kinds. When the session is cleared, dev_none_content and a
 * toast appear. tearDown destroys any held screen, then clears syncMode and stops the server.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The smart home screen lists the speaker's smart devices from the stand-in cloud; with none
 * it shows the kinds the speaker supports, and a failed call shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeJobTest {
    private StandInServer server;
    private ActivityController<SmartHomeActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // syncMode is static, so tearDown sets it back to false to keep it from carrying into
        // other tests.
        PhApplication.syncMode = true;
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        PhApplication.syncMode = false;
        server.stop();
    }

    private SmartHomeActivity open() {
        screen = Robolectric.buildActivity(SmartHomeActivity.class).setup();
        return screen.get();
    }

    /**
     * Lays the list out at 1080x1920 so getChildAt returns real rows rather than null.
     */
    private static RecyclerView laidOut(SmartHomeActivity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void listsTheSpeakersDevices() {
        // The token is stored before the screen opens, because the device list is loaded during
        // setup.
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-1");
        server.smartHome().addDevice("d1", "Living room outlet", "outlet", true);
        server.smartHome().addDevice("d2", "Air purifier", "air", false);
        SmartHomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());
        RecyclerView rv = laidOut(activity, R.id.recycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Child 1 is d2, the second device added and the one marked offline, so its state must
        // read device_offline.
        View row = rv.getChildAt(1);
        assertEquals("Air purifier", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(activity.getString(R.string.device_offline), ((TextView) row.findViewById(R.id.tv_device_state)).getText().toString());
    }

    @Test
    public void withoutDevicesShowsSupportedKindsAndOnFailureTheErrorView() {
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-1");
        SmartHomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
        // With no devices the kinds list in recycler_view holds six entries.
        assertEquals(6, laidOut(activity, R.id.recycler_view).getAdapter().getItemCount());
        // The first screen is destroyed here by hand; tearDown only destroys the one held in
        // screen afterwards.
        screen.pause().stop().destroy();

        // With the session cleared the cloud call fails, and the screen shows dev_none_content and
        // a toast.
        AccountManager.getInstance().clearSession();
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dev_none_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
