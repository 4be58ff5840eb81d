/*
 * Connects the app's MQTT client to the broker started by StandInServer and checks a message round
 * trip. setUp binds the paho MqttService into Robolectric so MqttAndroidClient can reach it. The
 * test stores a token, connects, registers a listener and subscribes, then publishes to the same
 * topic until the message comes back through the listener.
 */
package com.quarinor.speaker.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.quarinor.speaker.manager.AccountManager;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * The app's MQTT client as the app joins it: connected with the stored token to the stand-in's
 * broker, it subscribes, publishes, and hands what arrives to the listeners that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttConnectorTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The host's part: binding MqttAndroidClient to the paho service.
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        // This mapping makes bindService for MqttService hand back the binder of the service built
        // just above.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
    }

    @After
    public void tearDown() {
        // MqttClientApi is a shared instance, so it is closed after each test, before the broker
        // stops.
        MqttClientApi.getInstance().close();
        server.stop();
    }

    @Test
    public void connectsWithStoredTokenSubscribesPublishesAndHandsOnMessages() throws Exception {
        AccountManager.getInstance().putString("ACCESS_TOKEN", "tok-1");
        MqttConnector.connectMqtt(RuntimeEnvironment.getApplication());

        // CopyOnWriteArrayList lets the listener add from whatever thread delivers the message
        // while the test thread polls isEmpty.
        final List<String> received = new CopyOnWriteArrayList<>();
        MqttClientApi.getInstance().addMessageListener(new MqttClientApi.MessageListener() {
            @Override
            public void onMessageArrived(String topic, MqttMessage message) {
                received.add(topic + " " + new String(message.getPayload()));
            }
        });
        // The service binds; the topic is kept and subscribed again whenever the connection comes up.
        ShadowLooper.idleMainLooper();
        MqttClientApi.getInstance().subscribe("$events/client/dev-1/state");

        // Publishing is retried because connection and subscription come up asynchronously and an
        // early publish can be missed. There are up to 40 tries, each followed by at most 5 waits
        // of 50 ms, so the wait is bounded near 40 × 250 ms = 10 s, and the loop stops at the
        // first message received.
        for (int i = 0; i < 40 && received.isEmpty(); i++) {
            MqttClientApi.getInstance().publish("$events/client/dev-1/state", "{\"online\":true}");
            waitFor(() -> !received.isEmpty(), 5);
        }
        assertTrue(!received.isEmpty());
        assertEquals("$events/client/dev-1/state {\"online\":true}", received.get(0));
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Idles the main looper so posted callbacks run, then sleeps 50 ms, until the condition holds
     * or the rounds run out. It returns silently either way, so the caller must assert.
     */
    private static void waitFor(Condition condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
