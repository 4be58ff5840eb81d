/*
 * Base Handler for session handlers, bound to the main looper. Each message's what value tells the
 * kind of message.
 */
package com.altemex.lib.msgcenter.sessionlayer;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the session handlers (one per session name, registered with SessionRegister). Messages
 * reach them on the main thread: what 0 is a device command, 1 an action response, 2 a service
 * event.
 */
public class SessionExecuteHandler extends Handler {
    public static final int WHAT_DEVICE_COMMAND = 0;
    public static final int WHAT_ACTION_RESPONSE = 1;
    public static final int WHAT_SERVICE_EVENT = 2;

    public SessionExecuteHandler() {
        // The main looper means handleMessage runs on the main thread whatever thread
        // SessionRegister.dispatch was called on.
        super(Looper.getMainLooper());
    }
}
