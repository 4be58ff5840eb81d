/*
 * Tracks live activities on a stack that all callers share through one lazily created instance.
 * register, unregister and getCurrentActivity synchronize on that instance, so the front screen
 * can be looked up from any thread. startActivity uses that lookup to open a screen from whatever
 * activity is on top.
 */
package com.quarinor.speaker.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * Keeps the app's live activities in start order. Base screens register in onCreate and
 * unregister in onDestroy, so the top of the stack is the screen in front.
 */
public class AppActivityManager {
    /**
     * volatile so that the double-checked creation in getInstance does not hand a half-built
     * object to another thread.
     */
    private static volatile AppActivityManager instance;
    private final Stack<Activity> activities = new Stack<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        if (instance == null) {
            synchronized (AppActivityManager.class) {
                if (instance == null) {
                    instance = new AppActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
        // Removing first keeps each activity on the stack only once; registering it again moves it
        // to the top.
        activities.remove(activity);
        activities.push(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently started live activity, or null when none is registered.
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * Opens cls from the current activity, clearing the screens above an existing instance.
     */
    public void startActivity(Class<? extends Activity> cls) {
        Activity current = getCurrentActivity();
        // With no registered activity, nothing is started.
        if (current != null) {
            Intent intent = new Intent(current, cls);
            // If an instance of cls is already in the task, the screens above it are closed and it
            // comes forward. If it is already on top, it receives the intent instead of a new copy
            // being made.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            current.startActivity(intent);
        }
    }
}
