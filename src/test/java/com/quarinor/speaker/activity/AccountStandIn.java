package com.quarinor.speaker.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.mqtt.MqttClientApi;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.AccountCloud;
import standin.StandInServer;

/**
 * The stand-in server (its account cloud answering the account screens), with the app's calls
 * running on the calling thread and the paho service bound; screens opened here are destroyed and
 * the session dropped by close().
 */
final class AccountStandIn {
    private final StandInServer server = StandInServer.start();
    final AccountCloud cloud = server.account();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    AccountStandIn() throws Exception {
        // This must run before any screen signs in, so the singletons are built on this test's
        // application.
        SpeakerWorld.beforeSignIn();
        PhApplication.syncMode = true;
        // The host's part: binding the app's MQTT client (connected once a session loads) to the paho service.
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service, and its binder is registered so that the app's
        // bindService for this component receives it; Robolectric does not bind services by
        // itself.
        MqttService service = Robolectric.setupService(MqttService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
    }

    StandInServer server() {
        return server;
    }

    /** Starts a screen with the given intent; close() destroys it. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    void close() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        PhApplication.syncMode = false;
        // AccountManager keeps the preferences of the first test's application: drop the session.
        AccountManager.getInstance().clearSession();
        // Closes the MQTT client that a loaded session may have connected, so the next test starts
        // without it.
        MqttClientApi.getInstance().close();
        server.stop();
    }
}
