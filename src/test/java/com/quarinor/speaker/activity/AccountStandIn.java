package com.quarinor.speaker.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarinor.speaker.PhApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.AccountCloud;

/**
 * Serves standin.AccountCloud on a local port and points the app's HTTP calls at it (setting
 * speaker.standin), calls running on the calling thread. Until StandInServer is in the build.
 */
final class AccountStandIn {
    final AccountCloud cloud = new AccountCloud();
    private final MockWebServer server = new MockWebServer();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    AccountStandIn() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = new HashMap<>();
                for (String pair : request.getBody().readUtf8().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        try {
                            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                String path = request.getPath();
                int query = path.indexOf('?');
                AccountCloud.Answer answer = cloud.handle(request.getMethod(),
                        query < 0 ? path : path.substring(0, query), form, request.getHeader("Authorization"));
                return new MockResponse().setResponseCode(answer.status).setBody(answer.body);
            }
        });
        server.start();
        System.setProperty("speaker.standin", "127.0.0.1:" + server.getPort() + ":1883");
        PhApplication.syncMode = true;
    }

    /** Starts a screen with the given intent; close() destroys it. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    void close() throws IOException {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("speaker.standin");
        PhApplication.syncMode = false;
        server.shutdown();
    }
}
