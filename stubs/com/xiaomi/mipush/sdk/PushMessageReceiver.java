// Stand-in for the phone vendor's push service SDK (Mi push), which is not served: a plain
// in-process replacement with the members the SDK's MiMsgPushClient calls, so the code runs.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's receiver of register results and messages. Every receiver created is told what the
 * in-process service does; a broadcast carrying "content" is a message: a notification that
 * arrived with extra "kind" "arrived", one the user tapped with "clicked", else a pass-through
 * message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final List<PushMessageReceiver> receivers = new CopyOnWriteArrayList<>();

    public PushMessageReceiver() {
        receivers.add(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The host makes an instance per broadcast; it is done with it after this call.
        receivers.remove(this);
        String content = intent.getStringExtra("content");
        if (content != null) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("notice", content);
            MiPushMessage message = new MiPushMessage(content, extra);
            String kind = intent.getStringExtra("kind");
            if ("arrived".equals(kind)) {
                onNotificationMessageArrived(context, message);
            } else if ("clicked".equals(kind)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
