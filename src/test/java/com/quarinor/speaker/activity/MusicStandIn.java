/*
 * Builds the world the music tests share: a SpeakerWorld with UDID bound as device-1, its
 * StandInServer and SdkCloud, three songs in two albums and two episodes of one radio album. open
 * builds and sets up an activity and then idles. idle runs the main looper in 20 short passes,
 * while until polls a condition for up to 15 seconds and runs the looper between checks. close
 * stops the world.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.player.MusicManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.SdkCloud;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The music screens' world: the stand-in with a user signed in through the main screen, a bound
 * online speaker the app holds as its current device, and a small catalogue (numeric ids, as the
 * hot grid needs).
 */
final class MusicStandIn {
    static final String UDID = "speaker-udid-1";

    private final SpeakerWorld world = new SpeakerWorld().bind(UDID, "device-1");
    final StandInServer server = world.server;
    final SdkCloud sdk = server.sdk();

    MusicStandIn() throws Exception {
        // The MusicManager singleton is obtained here, before any screen or presenter is created.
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

    static void idle() throws Exception {
        // Twenty passes with 10 ms sleeps, about 200 ms, give background work time to post back to
        // the main looper between passes.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void until(Callable<Boolean> condition) throws Exception {
        // The condition gets 15000 ms; the assertion fails with "timed out" only once it is still
        // false after that deadline.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    void close() throws Exception {
        world.stop();
    }
}
