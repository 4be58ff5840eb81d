/*
 * Builds a shared SDK fixture for tests: signedIn resets the SDK singletons, starts a
 * StandInServer and signs a fresh account in, and withSpeaker then binds a speaker and waits for
 * its message channel. Every wait goes through until, which polls a condition while idling the
 * main looper. stop must be called so the channel closes before the server does.
 */
package com.altemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.listener.IMqttStateListener;
import com.altemex.lib.msgcenter.DataChannelManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * The SDK as the app joins it, against a freshly started stand-in: a user of the account cloud
 * signed in to the SDK, with a bound, active speaker. Waits idle the main looper, where the SDK
 * delivers its results.
 */
public final class SdkWorld {
    /**
     * Fixed identity of the bound speaker, shared with the tests that address it.
     */
    public static final String UDID = "speaker-udid-1";
    public static final String DEVICE_ID = "device-1";
    static final String PHONE = "13800000001";

    public final StandInServer server;
    final Application app = RuntimeEnvironment.getApplication();

    private SdkWorld(StandInServer server) {
        this.server = server;
    }

    public static SdkWorld signedIn() throws Exception {
        // The SDK's context-holding singletons start over with this test's application.
        forget(com.altemex.lib.usercenter.TokenManger.class, "instance");
        forget(com.altemex.lib.msgcenter.DataChannelManager.class, "instance");
        // Each fixture gets its own freshly started server, so no account or binding carries over
        // from an earlier test.
        SdkWorld world = new SdkWorld(StandInServer.start());
        UnisAccountAssistant account = UnisAccountAssistant.getInstance();
        account.initConfig(world.app);
        final AtomicReference<Integer> code = new AtomicReference<>();
        ICommonCallback callback = new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                code.set(stateCode);
            }
        };
        // The callback is registered before bindAccount, so its answer cannot be missed.
        account.setCallBack(callback);
        // the third-party token is a session of the account cloud; its uid is the SDK's clientId
        String token = world.server.account().addAccount(PHONE, "0");
        account.bindAccount(world, 7, world.server.account().uidOf(PHONE), token, null);
        // 2000 is the success code of binding; any other code fails here rather than inside the
        // test.
        assertEquals(2000, (int) await(code));
        account.removeCallBack(callback);
        return world;
    }

    /**
     * Binds the speaker, which opens the message channel; returns once the channel is connected
     * and the speaker hears it.
     */
    public SdkWorld withSpeaker() throws Exception {
        // Counted before binding, so awaitReport waits for a report from this binding's channel
        // and not one left from earlier.
        int reports = server.sdk().reports.size();
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        IMqttStateListener channel = channelListener(connected);
        // Set before bindDevice, which opens the channel, so the first connect is seen.
        DataChannelManager.getDataChannelManager(app).setMqttStateChangeListener(channel);
        final AtomicReference<Integer> code = new AtomicReference<>();
        ICommonCallback callback = new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                code.set(stateCode);
            }
        };
        UnisDeviceAssistant.getInstance().setBindDeviceListener(callback);
        UnisDeviceAssistant.getInstance().bindDevice(UDID, DEVICE_ID, "1", true, "");
        // The device bind answers 0 on success.
        assertEquals(0, (int) await(code));
        UnisDeviceAssistant.getInstance().removeBindDeviceListener(callback);
        // A false from a failed connect fails here rather than waiting out the timeout.
        assertTrue(await(connected));
        awaitReport(server, reports);
        // Removed once used, so later connects do not write into this reference.
        DataChannelManager.getDataChannelManager(app).removeMqttStateChangeListener(channel);
        return this;
    }

    /**
     * Waits until the speaker has heard more than reportsBefore reports of the app's channel. The
     * channel's online report goes after its subscription on the same connection, so once it is
     * heard the broker holds the subscription and the speaker's pushes reach the app; "connected"
     * alone comes before the broker has taken the subscription.
     */
    public static void awaitReport(StandInServer server, int reportsBefore) throws Exception {
        until(() -> server.sdk().reports.size() > reportsBefore);
    }

    /** Tells the message channel's first connect (true) or failed connect (false) into connected. */
    public static IMqttStateListener channelListener(final AtomicReference<Boolean> connected) {
        return new IMqttStateListener() {
            @Override
            public void onMqttConnect() {
                connected.set(true);
            }

            @Override
            public void onMqttConnectFailed() {
                connected.set(false);
            }

            @Override
            public void onMqttDisConnected() {
            }
        };
    }

    /**
     * Sets a private static field to null by reflection; the field name must match the SDK's
     * exactly, or getDeclaredField throws.
     */
    private static void forget(Class<?> singleton, String field) throws Exception {
        java.lang.reflect.Field f = singleton.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public void stop() throws Exception {
        // The channel is closed first, so its broker is still up when it disconnects.
        closeChannel();
        server.stop();
    }

    /**
     * Closes the SDK's message channel before its broker stops: a lost connection would start the
     * channel's reconnect loop, which a later test in the same JVM would meet on the same channel.
     */
    public static void closeChannel() throws Exception {
        java.lang.reflect.Field f = com.altemex.lib.push.CommonPushManager.class.getDeclaredField("mqttTransportChannel");
        f.setAccessible(true);
        org.eclipse.paho.client.mqttv3.IMqttToken token = ((com.altemex.lib.push.mqtt.MqttTransportChannel)
                f.get(com.altemex.lib.push.CommonPushManager.getInstance())).disconnect();
        // disconnect may hand back no token, in which case there is nothing to wait for; otherwise
        // the wait is capped at 5000 ms.
        if (token != null) {
            token.waitForCompletion(5000);
        }
    }

    /**
     * Only a non-null value ends the wait, so callers must clear the reference before reusing it.
     */
    public static <T> T await(final AtomicReference<T> ref) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ref.get() != null;
            }
        });
        return ref.get();
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // Every wait shares a 15-second limit; for example, a callback that never fires fails the
        // test after about 15 s of 10 ms polls.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15);
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the callbacks the SDK posts to the main looper, so a condition set from
            // them can turn true.
            ShadowLooper.idleMainLooper();
            // The pause lets the background threads of the SDK and server make progress between
            // checks.
            Thread.sleep(10);
        }
    }

    /** Collects one HttpDataCallback result: the code, the value, or the failure code. */
    static final class Result<T> implements HttpDataCallback<T> {
        final AtomicReference<Integer> code = new AtomicReference<>();
        T value;

        @Override
        public void onResult(int code, T value) {
            // value is written before code is set, so a reader that sees the code through the
            // AtomicReference also sees the value.
            this.value = value;
            this.code.set(code);
        }

        @Override
        public void onFailed(int errorCode) {
            // A failure sets only the code and leaves value null.
            code.set(errorCode);
        }

        int code() throws Exception {
            return await(code);
        }

        T ok() throws Exception {
            // ok treats any code other than 0 as a test failure before handing back the value.
            assertEquals(0, code());
            return value;
        }
    }
}
