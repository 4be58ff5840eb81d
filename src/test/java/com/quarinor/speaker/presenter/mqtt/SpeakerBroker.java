/*
 * Builds, in its constructor, what the MQTT presenter tests need, in this order: the server, a
 * signed-in account whose token is stored for the app, a speaker bound to that account, and the
 * Paho MqttService bound so MqttConnector can connect. The constructor returns only once the app's
 * client reports connected. stop undoes the steps in reverse and resets the static sync flag and
 * the MqttClientApi singleton.
 */
package com.quarinor.speaker.presenter.mqtt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.mqtt.MqttClientApi;
import com.quarinor.speaker.mqtt.MqttConnector;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/**
 * The stand-in server with one signed-in user and a bound speaker, and the app's MQTT client
 * connected to its broker as the app connects it (MqttConnector, through the Paho service).
 */
final class SpeakerBroker {
    static final String DEVICE_ID = "device-1";
    final StandInServer server;
    /** The user's session (of the account cloud), by which the home cloud knows the user. */
    final String token;
    final Application app = RuntimeEnvironment.getApplication();

    SpeakerBroker() throws Exception {
        server = StandInServer.start();
        // Static switch held for the test's duration; stop sets it back to false.
        PhApplication.syncMode = true;
        token = server.account().addAccount("13800000008", "0");
        // Stored under ACCESS_TOKEN so the app's requests carry this user's session.
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, token);
        server.home().addSpeaker(token, DEVICE_ID, "udid-1", "Kitchen");
        // The created service's binder is registered for its component name, so the app's
        // bindService to MqttService receives it.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new android.content.Intent()));
        // Connecting completes asynchronously; waitFor idles the main looper until the client
        // reports connected.
        MqttConnector.connectMqtt(app);
        waitFor(SpeakerBroker::connected);
    }

    /**
     * Reads MqttClientApi's private client field by reflection to ask the Paho MqttAndroidClient
     * directly whether it is connected.
     */
    private static boolean connected() throws Exception {
        java.lang.reflect.Field field = MqttClientApi.class.getDeclaredField("client");
        field.setAccessible(true);
        return ((org.eclipse.paho.android.service.MqttAndroidClient) field.get(MqttClientApi.getInstance())).isConnected();
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Idles the main looper (where the Paho service delivers) until the check holds, at most 10 s. */
    static void waitFor(Check check) throws Exception {
        // The limit is wall-clock time, so it bounds real waiting for broker traffic; each pass
        // sleeps 20 ms, then runs what was posted to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Disconnects and forgets the app's client, so later tests start without a connection, as the app does. */
    void stop() throws Exception {
        MqttConnector.disconnectMqtt();
        // A short idle lets the disconnect's posted work run before the server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.stop();
        PhApplication.syncMode = false;
        // Nulls the static instance field so that no client from this test is kept in it.
        java.lang.reflect.Field instance = MqttClientApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
