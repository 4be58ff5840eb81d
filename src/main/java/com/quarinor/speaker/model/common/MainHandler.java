/*
 * A Handler on the main looper, so posted work runs on the UI thread.
 */
package com.quarinor.speaker.model.common;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
