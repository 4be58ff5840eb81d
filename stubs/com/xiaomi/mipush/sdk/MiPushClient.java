// Stand-in for the phone vendor's push service SDK (Mi push), which is not served: a plain
// in-process replacement with the members the SDK's MiMsgPushClient calls, so the code runs.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    private static String regId;

    /**
     * Registers the app and gives it a registration id, reported to every PushMessageReceiver.
     * Without an app id or key the register fails with result code 1.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        boolean ok = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        if (ok && regId == null) {
            regId = UUID.randomUUID().toString();
        }
        MiPushCommandMessage message = new MiPushCommandMessage("register",
                ok ? Collections.singletonList(regId) : Collections.<String>emptyList(), ok ? 0 : 1);
        for (PushMessageReceiver receiver : PushMessageReceiver.receivers) {
            receiver.onReceiveRegisterResult(context, message);
            receiver.onCommandResult(context, message);
        }
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }
}
