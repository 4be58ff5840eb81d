/*
 * Shared setup for the reminder and memo tests. The constructor builds a SpeakerWorld bound to
 * UDID and DEVICE_ID, with a broker. The helpers seed and read the alarms the server's SDK holds
 * for that speaker. open() keeps each controller so close() can destroy it before the broker is
 * disconnected and the world stopped. layout() and until() are static so lambdas and the other
 * tests can call them.
 */
package com.quarinor.speaker.activity.yanry.function;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altemex.lib.time.bean.AlarmReminder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.mqtt.MqttConnector;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * A signed-in user (SpeakerWorld) whose speaker is bound, active and online: the SDK keeps the
 * speaker's alarms and notes in the stand-in's SDK cloud, and the home cloud plays the speaker's
 * side of the broker (the alarm volume). Screens opened here are destroyed by close().
 */
final class RemindStandIn {
    /**
     * UDID keys the speaker's alarms and notes in the SDK cloud; DEVICE_ID keys the alarm volume
     * in the home cloud.
     */
    static final String UDID = "speaker-udid-1";
    static final String DEVICE_ID = "device-1";

    private final SpeakerWorld world;
    final StandInServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    RemindStandIn() throws Exception {
        // signed in through the main screen, a speaker bound earlier, the app's
        // broker client connected
        world = new SpeakerWorld().bind(UDID, DEVICE_ID).withBroker();
        server = world.server;
    }

    /** An entry the speaker keeps, as the alarm service holds it. */
    JsonObject keep(String id, String type, String date, String time, String repeatDate, int countDownTime,
                    String label, boolean open) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("type", type);
        // alarmName is always piano here; a test that changes the ring reads the new name back
        // through kept().
        entry.addProperty("alarmName", "piano");
        entry.addProperty("label", label);
        entry.addProperty("date", date);
        entry.addProperty("time", time);
        entry.addProperty("repeatDate", repeatDate);
        entry.addProperty("countDownTime", countDownTime);
        entry.addProperty("open", open);
        // Stored on the server and also returned, so a test can turn it into the reminder extra
        // through reminder().
        server.sdk().addAlarm(UDID, entry);
        return entry;
    }

    AlarmReminder reminder(JsonObject entry) {
        // Gson maps the JSON fields onto AlarmReminder by name, giving the object the edit screens
        // receive in their reminder extra.
        return new Gson().fromJson(entry, AlarmReminder.class);
    }

    JsonObject kept(String id) {
        // Linear search by id over the server's current list. Null means the speaker no longer
        // keeps the entry, which the delete checks rely on.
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
        // Laid out at once, so RecyclerView rows and other views exist before the test touches
        // them.
        layout(controller.get().getWindow().getDecorView());
        return controller.get();
    }

    static void layout(View root) {
        // Idles first so posted work reaches the views, then forces an exact 1080 by 1920 size;
        // without it the views have no size and no rows are bound.
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper, where the SDK and the broker deliver, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 15 s. The condition is checked before each idle, so one already
        // true returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    void close() throws Exception {
        // Screens are destroyed before the broker connection and the world shut down.
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        MqttConnector.disconnectMqtt();
        world.stop();
    }
}
