package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.altemex.lib.UnisAccountAssistant;
import com.altemex.lib.UnisDeviceAssistant;
import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.time.bean.AlarmReminder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.mqtt.MqttClientApi;
import com.quarinor.speaker.mqtt.MqttConnector;
import com.quarinor.speaker.player.AltemexManager;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * A signed-in user whose speaker is bound, active and online, against a fresh stand-in: the SDK
 * keeps the speaker's alarms and notes in the stand-in's SDK cloud, and the home cloud plays the
 * speaker's side of the broker (the alarm volume). Screens opened here are destroyed by close().
 */
final class RemindStandIn {
    static final String UDID = "speaker-udid-1";
    static final String DEVICE_ID = "device-1";

    final StandInServer server = StandInServer.start();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    RemindStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UnisAccountAssistant account = UnisAccountAssistant.getInstance();
        account.initConfig(app);
        final AtomicReference<Integer> code = new AtomicReference<>();
        ICommonCallback callback = new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                code.set(stateCode);
            }
        };
        account.setCallBack(callback);
        account.bindAccount(this, 7, "client-1", "third-party-token", null);
        until(() -> code.get() != null);
        assertEquals(2000, (int) code.get());
        account.removeCallBack(callback);

        code.set(null);
        UnisDeviceAssistant.getInstance().setBindDeviceListener(callback);
        UnisDeviceAssistant.getInstance().bindDevice(UDID, DEVICE_ID, "1", true, "");
        until(() -> code.get() != null);
        assertEquals(0, (int) code.get());
        UnisDeviceAssistant.getInstance().removeBindDeviceListener(callback);
        server.home().addSpeaker("token-1", DEVICE_ID, UDID, "Kitchen");

        // What the app holds once the speaker list is loaded: the active speaker, online.
        DeviceStatus status = new DeviceStatus();
        status.setUdid(UDID);
        status.setDeviceId(DEVICE_ID);
        PhiDeviceInfo info = new Gson().fromJson("{\"device_id\":\"" + DEVICE_ID + "\",\"udid\":\"" + UDID + "\"}",
                PhiDeviceInfo.class);
        UniDeviceStatus state = AltemexManager.getInstance().getAppDeviceState();
        state.setDeviceState(2);
        state.setDeviceStatus(status);
        state.setPhiDeviceInfo(info);

        // The host's part: the Paho service bound; the app connects with the stored token once signed in.
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "token-1");
        MqttService service = Robolectric.setupService(MqttService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
        MqttConnector.connectMqtt(app);
        until(RemindStandIn::connected);
    }

    private static boolean connected() throws Exception {
        java.lang.reflect.Field field = MqttClientApi.class.getDeclaredField("client");
        field.setAccessible(true);
        return ((MqttAndroidClient) field.get(MqttClientApi.getInstance())).isConnected();
    }

    /** An entry the speaker keeps, as the alarm service holds it. */
    JsonObject keep(String id, String type, String date, String time, String repeatDate, int countDownTime,
                    String label, boolean open) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("type", type);
        entry.addProperty("alarmName", "piano");
        entry.addProperty("label", label);
        entry.addProperty("date", date);
        entry.addProperty("time", time);
        entry.addProperty("repeatDate", repeatDate);
        entry.addProperty("countDownTime", countDownTime);
        entry.addProperty("open", open);
        server.sdk().addAlarm(UDID, entry);
        return entry;
    }

    AlarmReminder reminder(JsonObject entry) {
        return new Gson().fromJson(entry, AlarmReminder.class);
    }

    JsonObject kept(String id) {
        for (JsonObject entry : server.sdk().alarms(UDID)) {
            if (id.equals(entry.get("id").getAsString())) {
                return entry;
            }
        }
        return null;
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        layout(controller.get().getWindow().getDecorView());
        return controller.get();
    }

    static void layout(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper, where the SDK and the broker deliver, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    void close() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        MqttConnector.disconnectMqtt();
        ShadowLooper.idleMainLooper();
        server.stop();
    }
}
