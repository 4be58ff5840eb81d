package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.altemex.lib.UnisAccountAssistant;
import com.altemex.lib.UnisDeviceAssistant;
import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.listener.IMqttStateListener;
import com.altemex.lib.msgcenter.DataChannelManager;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.player.MusicManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.SdkCloud;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The music screens' world: the stand-in with a signed-in SDK user, a bound online speaker the app
 * holds as its current device, and a small catalogue (numeric ids, as the hot grid needs).
 */
final class MusicStandIn {
    static final String UDID = "speaker-udid-1";

    final StandInServer server = StandInServer.start();
    final SdkCloud sdk = server.sdk();

    MusicStandIn() throws Exception {
        PhApplication.syncMode = true;
        // the SDK's context-holding singletons start over with this test's application
        forget(com.altemex.lib.usercenter.TokenManger.class, "instance");
        forget(DataChannelManager.class, "instance");
        final AtomicReference<Integer> code = new AtomicReference<>();
        ICommonCallback callback = new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                code.set(stateCode);
            }
        };
        UnisAccountAssistant.getInstance().initConfig(RuntimeEnvironment.getApplication());
        UnisAccountAssistant.getInstance().setCallBack(callback);
        UnisAccountAssistant.getInstance().bindAccount(RuntimeEnvironment.getApplication(), 7, "client-1", "token", null);
        until(() -> code.get() != null);
        UnisAccountAssistant.getInstance().removeCallBack(callback);
        code.set(null);
        // the speaker's pushes reach the app only once the message channel is connected
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        IMqttStateListener channel = com.altemex.lib.SdkWorld.channelListener(connected);
        DataChannelManager.getDataChannelManager(RuntimeEnvironment.getApplication()).setMqttStateChangeListener(channel);
        UnisDeviceAssistant.getInstance().setBindDeviceListener(callback);
        UnisDeviceAssistant.getInstance().bindDevice(UDID, "device-1", "1", true, "");
        until(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        UnisDeviceAssistant.getInstance().removeBindDeviceListener(callback);
        until(() -> connected.get() != null);
        DataChannelManager.getDataChannelManager(RuntimeEnvironment.getApplication()).removeMqttStateChangeListener(channel);
        DeviceStatus status = new DeviceStatus();
        status.setUdid(UDID);
        status.setOnline(true);
        AltemexManager.getInstance().getAppDeviceState().setDeviceStatus(status);
        AltemexManager.getInstance().getAppDeviceState().setDeviceState(2);
        MusicManager.getInstance();
        sdk.addSong("101", "Morning Light", "Lena Hart", "201", "Dawn");
        sdk.addSong("102", "Evening Tide", "Lena Hart", "201", "Dawn");
        sdk.addSong("103", "River", "Tom Vale", "202", "Water");
        sdk.addAudio("1", "Talk", "301", "Morning Show", "401", "Episode 1", 125);
        sdk.addAudio("1", "Talk", "301", "Morning Show", "402", "Episode 2", 3600);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    private static void forget(Class<?> singleton, String field) throws Exception {
        java.lang.reflect.Field f = singleton.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    void close() throws Exception {
        com.altemex.lib.SdkWorld.closeChannel();
        server.stop();
    }
}
