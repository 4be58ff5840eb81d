package com.quarinor.speaker;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.quarinor.speaker.activity.MainActivity;
import com.quarinor.speaker.event.SdkSignInEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.util.Md5Utils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * A signed-in user as the app makes one (a stored session of an account of the account cloud; the
 * main screen signs the SDK in with it) with speakers bound earlier, seeded in the stand-in's SDK
 * and home clouds and picked up by the app as a relaunch of the main screen picks them up, against
 * a fresh stand-in.
 */
public final class SpeakerWorld {
    private static final String PHONE = "13800000009";
    public final StandInServer server;
    /** The session's access token, by which the home cloud knows the user. */
    public final String token;
    private ActivityController<MainActivity> main;

    public SpeakerWorld() throws Exception {
        beforeSignIn();
        server = StandInServer.start();
        PhApplication.syncMode = true;
        // The password reaches the cloud as its MD5 text, and the value returned is the session
        // token kept in the token field.
        token = server.account().addAccount(PHONE, Md5Utils.md5("secret12"));
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, token);
        AccountManager.getInstance().putString(AccountManager.CLOUD_ACCOUNT_UID, server.account().uidOf(PHONE));
        // the main screen, opened on the stored session as a launch opens it, signs the SDK in
        main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitSignIn();
    }

    /** Waits until the main screen's SDK sign-in has answered, and checks that it signed in. */
    public static void awaitSignIn() throws Exception {
        // The sticky SdkSignInEvent only says that sign-in answered, so the token check follows
        // it. The final idle runs whatever that answer posted to the main looper.
        com.altemex.lib.SdkWorld.until(() -> EventBus.getDefault().getStickyEvent(SdkSignInEvent.class) != null);
        assertNotNull(com.altemex.lib.usercenter.TokenManger.getInstance().getAccessToken());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Before the main screen signs the SDK in: the SDK's and the app's context-holding singletons
     * start over with this test's application, and the host has granted the permissions that the
     * SDK asks for once signed in.
     */
    public static void beforeSignIn() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each singleton's static instance field is cleared, so the next getInstance() builds it
        // afresh on this test's application instead of keeping a previous test's context.
        forget(com.altemex.lib.usercenter.TokenManger.class);
        forget(com.altemex.lib.msgcenter.DataChannelManager.class);
        forget(AltemexManager.class);
    }

    /**
     * One more speaker the user bound earlier, seeded in the SDK's cloud (the last one active) and
     * the home cloud; the main screen, opened again on the stored session as a relaunch opens it,
     * picks it up. Returns once the app holds it as its current speaker and the SDK's message
     * channel, where the speaker answers, is open and heard by the speaker.
     */
    public SpeakerWorld bind(String udid, String deviceId) throws Exception {
        // Both clouds are seeded because the SDK cloud knows the speaker by the account's uid and
        // the home cloud knows it by the session token.
        server.sdk().addSpeaker(server.account().uidOf(PHONE), udid, deviceId);
        server.home().addSpeaker(token, deviceId, udid, null);
        // the SDK's note on this phone that a speaker was bound here, as that earlier bind left it
        com.altemex.lib.utils.UserSpUtil.setDeviceBind(true);
        // awaitReport below is given this count, so it can tell reports arriving after the
        // relaunch from the ones already received.
        int reports = server.sdk().reports.size();
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        // The listener is registered before the relaunch so a connection made during sign-in is
        // not missed; it fills connected, which await() polls.
        com.altemex.lib.listener.IMqttStateListener channel = com.altemex.lib.SdkWorld.channelListener(connected);
        AltemexManager.getInstance().addMqttListener(channel);
        // Destroying and rebuilding the main screen acts as a relaunch, so the app picks up the
        // speaker through its normal startup path.
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        awaitSignIn();
        // the Home tab's first load makes the app look up its current speaker; wait for it, so
        // that no later step races it
        com.altemex.lib.SdkWorld.until(() -> {
            com.quarinor.speaker.bean.litebean.PhiDeviceInfo current =
                    AltemexManager.getInstance().getAppDeviceState().getPhiDeviceInfo();
            return current != null && udid.equals(current.getUdid());
        });
        await(connected);
        com.altemex.lib.SdkWorld.awaitReport(server, reports);
        AltemexManager.getInstance().removeMqttListener(channel);
        return this;
    }

    /** Connects the app's MQTT client as the app does (MqttConnector), through the Paho service. */
    public SpeakerWorld withBroker() throws Exception {
        // Robolectric does not start services on bind. The Paho service is therefore created by
        // hand and its binder registered for its component name, so connectMqtt's bind receives
        // it.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.eclipse.paho.android.service.MqttService service =
                org.robolectric.Robolectric.buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, org.eclipse.paho.android.service.MqttService.class),
                service.onBind(new android.content.Intent()));
        com.quarinor.speaker.mqtt.MqttConnector.connectMqtt(app);
        // The client is read by reflection from MqttClientApi's client field. It is polled for up
        // to 10 seconds, idling the main looper so the service's callbacks are delivered.
        java.lang.reflect.Field field = com.quarinor.speaker.mqtt.MqttClientApi.class.getDeclaredField("client");
        field.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (!((org.eclipse.paho.android.service.MqttAndroidClient) field.get(
                com.quarinor.speaker.mqtt.MqttClientApi.getInstance())).isConnected()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("broker not reached");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return this;
    }

    public void stop() throws Exception {
        // lets the click debounce (ButterKnife's, static) enable clicks again for the next test
        ShadowLooper.idleMainLooper();
        main.pause().stop().destroy();
        com.altemex.lib.SdkWorld.closeChannel();
        server.stop();
        PhApplication.syncMode = false;
        // Clearing the MQTT singleton makes the next test build a new client rather than reuse
        // this one.
        forget(com.quarinor.speaker.mqtt.MqttClientApi.class);
    }

    /** Idles the main looper until ref is set, at most 15 s. */
    public static <T> T await(AtomicReference<T> ref) throws Exception {
        // Polls every 10 ms while idling the main looper, because the setter may be posted to it.
        // The last idle runs work that the setter itself posted.
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ref.get();
    }

    /**
     * The class must declare a static field named instance, or NoSuchFieldException is thrown;
     * setting it to null drops the cached singleton.
     */
    private static void forget(Class<?> singleton) throws Exception {
        java.lang.reflect.Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
