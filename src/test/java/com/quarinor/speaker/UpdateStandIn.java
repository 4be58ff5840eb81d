/*
 * Runs a MockWebServer whose dispatcher hands each request's method, path, Authorization header
 * and body to UpdateCloud and answers with the code and body it returns. Construction also turns
 * on synchronous calls and stores a token. stop() clears the property, resets syncMode and shuts
 * the server down.
 */
package com.quarinor.speaker;

import com.quarinor.speaker.manager.AccountManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.UpdateCloud;

/**
 * Serves the update cloud stand-in (standin.UpdateCloud) on 127.0.0.1 and points the app's HTTP
 * client at it through the setting speaker.standin, until StandInServer carries it.
 */
public class UpdateStandIn {
    public final UpdateCloud cloud = new UpdateCloud();
    private final MockWebServer server = new MockWebServer();

    public UpdateStandIn() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                UpdateCloud.Reply reply = cloud.handle(request.getMethod(), request.getPath(),
                        request.getHeader("Authorization"), request.getBody().readUtf8());
                return new MockResponse().setResponseCode(reply.code).setBody(reply.body);
            }
        });
        server.start();
        // This must follow start(), because getPort() is only known once the server listens.
        System.setProperty("speaker.standin", "127.0.0.1:" + server.getPort() + ":1883");
        PhApplication.syncMode = true;
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-1");
    }

    public void stop() throws Exception {
        System.clearProperty("speaker.standin");
        PhApplication.syncMode = false;
        server.shutdown();
    }
}
