/*
 * A Runnable that holds one activity and, when run, passes it to NetConfigHelper.gotoApConnect.
 * Instances are built only through create.
 */
package com.quarinor.speaker.helpers;

import android.app.Activity;

final class ActivityRunnable implements Runnable {

    private final Activity activity;

    private ActivityRunnable(final Activity activity) {
        this.activity = activity;
    }

    public static Runnable create(final Activity activity) {
        return new ActivityRunnable(activity);
    }

    @Override
    public void run() {
        NetConfigHelper.gotoApConnect(activity);
    }
}
