/*
 * Opens the factory screen with no device bound and lays out its list. It checks that the second
 * row names the device and shows the no-bound-device text. It then checks that clicking the first
 * row starts the QR capture screen for a result with request code 3001.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The factory information rows: with no bound device the device row says so without a request,
 * and the scan row opens the QR scan screen for request 3001.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryJobTest {

    @Test
    public void rowsShowDeviceStateAndScanRowOpensScanner() {
        ActivityController<FactoryActivity> c = Robolectric.buildActivity(FactoryActivity.class).setup();
        FactoryActivity activity = c.get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View deviceRow = rv.getChildAt(1);
        assertEquals(activity.getString(R.string.mqtt_device_altemex),
                ((TextView) deviceRow.findViewById(R.id.tv_factory_label)).getText().toString());
        // The value is compared as a literal, not as a resource string.
        assertEquals("当前没有绑定的设备",
                ((TextView) deviceRow.findViewById(R.id.tv_factory_value)).getText().toString());

        // Row 0 is the scan row; its click starts an activity for a result, which is read back
        // with getNextStartedActivityForResult.
        rv.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3001, started.requestCode);
        c.pause().stop().destroy();
    }
}
