// Stand-in for the phone vendor's push service SDK (Mi push), which is not served: a plain
// in-process replacement with the members the SDK's MiMsgPushClient calls, so the code runs.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {
    private static String regId;

    /**
     * Registers the app and gives it a registration id, broadcast once to the app's
     * PushMessageReceiver. Without an app id or key the register fails with result code 1.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        boolean ok = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        if (ok && regId == null) {
            // The id is a random UUID made on the device, unlike the real SDK, where the vendor's
            // push servers assign it.
            regId = UUID.randomUUID().toString();
        }
        ArrayList<String> arguments = new ArrayList<>();
        if (ok) {
            arguments.add(regId);
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra("command", "register").putStringArrayListExtra("arguments", arguments)
                .putExtra("result_code", ok ? 0L : 1L));
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }
}
