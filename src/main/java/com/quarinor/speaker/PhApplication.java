/*
 * Keeps a static handle to itself for process-wide context access. It counts started activities to
 * tell whether the app is in the foreground. At creation it starts CommonService and registers one
 * connectivity receiver. The static flags live for the process only and revert to their initial
 * values when the process is restarted.
 */
package com.quarinor.speaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.quarinor.speaker.receiver.NetworkStateReceiver;
import com.quarinor.speaker.service.CommonService;

/**
 * The application: holds the process-wide context, tracks whether any screen is in front and
 * starts the app's background service.
 */
public class PhApplication extends Application {
    /**
     * Set in onCreate. Every static getter returns null, and isBackground throws, before that
     * runs.
     */
    private static PhApplication instance;

    /** Set by the splash screen; true while a signed-in session runs. */
    public static boolean sessionActive = false;
    /** While true, NetworkStateReceiver does not refresh the front screen after a reconnect. */
    public static boolean skipNetworkRecovery = false;
    /** While true, HttpHelper runs calls on the calling thread instead of enqueueing them. */
    public static boolean syncMode = false;

    /** Started activities minus stopped ones; 0 means the app is in the background. */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the service and receiver below start, so their code can already reach
        // getContext().
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started rather than resumed activities, so a screen that is only paused,
                // for example behind a dialog, still counts as being in front.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When activity A opens B, B's start comes before A's stop. The count goes 1, 2, 1
                // and never touches 0 during the switch.
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        startService(new Intent(this, CommonService.class));
        // One long-lived receiver, since it remembers whether the network was up.
        registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static PhApplication getInstance() {
        return instance;
    }

    /**
     * getInstance, getContext and getAppContext all return the same object, typed for different
     * callers.
     */
    public static Context getContext() {
        return instance;
    }

    public static Application getAppContext() {
        return instance;
    }

    /**
     * True when no activity of the app is started (visible).
     */
    public static boolean isBackground() {
        // Uses <= rather than == so that a count that ever drops below zero still reads as
        // background.
        return instance.startedActivities <= 0;
    }

    /**
     * Gives the same answer as isBackground.
     */
    public static boolean isInBackground() {
        return isBackground();
    }
}
