/*
 * Points the app's HTTP layer at a MockWebServer through the speaker.standin system property, and
 * sets PhApplication.syncMode so each call has reported before getDevices returns. Each
 * DeviceModel.getDevices call consumes one queued answer. The shared callback records each answer
 * in order in outcomes, as ok plus the page or as a code plus a message.
 */
package com.quarinor.speaker.net.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.model.DeviceModel;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.net.resultbean.DeviceListResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How HttpHelper and the callbacks turn answers of the app's cloud into success or an error code
 * with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private MockWebServer server;
    /** The setting as an earlier stand-in of this run left it; put back so its ports stay named. */
    private final String earlierSetting = System.getProperty("speaker.standin", "");
    private final List<String> outcomes = new ArrayList<>();

    private final RomUpdateCallback<DeviceListResult> callback = new RomUpdateCallback<DeviceListResult>() {
        @Override
        public void onSuccess(DeviceListResult data) {
            outcomes.add("ok " + data.getPage());
        }

        @Override
        public void onError(String code, String msg) {
            outcomes.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The value is the loopback host, the mock server's port and a fixed third field joined by
        // colons, so requests land on MockWebServer.
        System.setProperty("speaker.standin", "127.0.0.1:" + server.getPort() + ":1883");
        PhApplication.syncMode = true;
    }

    @After
    public void tearDown() throws Exception {
        // The property and syncMode are restored to what they were rather than cleared, so later
        // tests see the settings they started with.
        System.setProperty("speaker.standin", earlierSetting);
        PhApplication.syncMode = false;
        server.shutdown();
    }

    @Test
    public void answersBecomeBeanOrCodeWithServerMessage() throws Exception {
        // Four answers for four calls, consumed in order: a valid body, a body that is not JSON, a
        // 500 with an error body, and a 404 with no body.
        server.enqueue(new MockResponse().setBody("{\"page\":1,\"devices\":[]}"));
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":\"500\",\"message\":\"busy\"}"));
        server.enqueue(new MockResponse().setResponseCode(404));
        for (int i = 0; i < 4; i++) {
            new DeviceModel().getDevices(callback);
        }
        // takeRequest returns the earliest recorded request, so only the first call's path and
        // query are checked.
        assertEquals("/home.speaker.example/v1/user/devices?device_type=speaker_echo&page=1&page_size=100",
                server.takeRequest().getPath());
        List<String> expected = new ArrayList<>();
        expected.add("ok 1");
        // The unparseable body gives code -2 with a fixed message. The 500 takes its message from
        // the body's message field, and the bodiless 404 falls back to
        // ErrorParser.DEFAULT_MESSAGE.
        expected.add("-2 返回数据错误");
        expected.add("500 busy");
        expected.add("404 " + ErrorParser.DEFAULT_MESSAGE);
        assertEquals(expected, outcomes);
    }

    @Test
    public void withoutNetworkFailsAtOnceWithoutCalling() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the helper fails before sending anything, as the request count
        // of 0 confirms, and reports code 302.
        shadowOf(cm).setActiveNetworkInfo(null);
        new DeviceModel().getDevices(callback);
        assertEquals(0, server.getRequestCount());
        assertEquals("302 " + ErrorParser.DEFAULT_MESSAGE, outcomes.get(0));
    }
}
