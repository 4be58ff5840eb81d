package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quarinor.speaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.WebPages;

/**
 * The banner viewer shows the title and the picture (from the stand-in) it is given, and
 * closes without them.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerViewerJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGivenTitleAndPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerCommonActivity.class)
                .putExtra("title", "New skills")
                .putExtra("imageurl", "http://127.0.0.1:" + server.httpPort() + WebPages.BANNER_PICTURE);
        ActivityController<BannerCommonActivity> c = Robolectric.buildActivity(BannerCommonActivity.class, intent).setup();
        assertEquals("New skills", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
        SubsamplingScaleImageView image = c.get().findViewById(R.id.iv_banner_common);
        // Loading takes real time, so the loop sleeps and idles the looper up to 100 times at 50
        // ms each, about 5 seconds, before asserting.
        for (int i = 0; i < 100 && !image.hasImage(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.hasImage());
        // The decoded picture's source width must equal the display width in pixels.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                image.getSWidth());
        c.pause().stop().destroy();
    }

    @Test
    public void closesWithoutPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerCommonActivity.class)
                .putExtra("title", "New skills");
        ActivityController<BannerCommonActivity> c = Robolectric.buildActivity(BannerCommonActivity.class, intent).setup();
        // Without imageurl the screen finishes during setup, which isFinishing reports.
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
