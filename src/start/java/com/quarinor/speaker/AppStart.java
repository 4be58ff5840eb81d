/*
 * Drives the app from its launcher activity through at most five screens under Robolectric and
 * prints each screen's view tree. A StandInServer is started once for the class and stopped after
 * it. Each pass builds the activity named by the current intent and lets the main looper run for
 * the set seconds. It then prints the tree and follows the activity that screen started next.
 */
package com.quarinor.speaker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app under Robolectric the way a launcher would: the activity that the manifest names for
 * MAIN/LAUNCHER, then each screen that it opens in turn, and prints what each screen shows. The app
 * runs against the stand-ins (StandInServer, started before the app is). Run it with `mvn -q -Pstart test` (see README); -Dstart.seconds sets how long each screen runs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    /**
     * Caps the walk so that screens which keep opening one another still end.
     */
    private static final int MAX_SCREENS = 5;
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws IOException {
        standIn = StandInServer.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void start() {
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // An empty query prints a note and passes rather than failing.
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity yet.");
            return;
        }
        // Defaults to 3 seconds when the property is unset.
        long seconds = Long.getLong("start.seconds", 3);
        // The intent becomes explicit, so activityClass can read its component.
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        for (int screen = 0; screen < MAX_SCREENS && next != null; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // In paused looper mode, tasks posted to the main looper run only when it is idled;
            // idleFor advances the clock by that time and runs whatever falls due.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            // Null when the screen started nothing, which ends the loop.
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the package id Android gives the app's own resources,
        // are named. For example, 0x7f0a0012 prints as #name, while framework ids and View.NO_ID
        // print no name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? "#" + view.getResources().getResourceEntryName(view.getId()) + " " : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + id + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children indent one step deeper only under a named view, so unnamed wrappers add
                // no depth.
                print(group.getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
