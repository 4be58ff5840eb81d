// Stand-in for the phone vendor's push service SDK (Mi push), which is not served: a plain
// in-process replacement with the members the SDK's MiMsgPushClient calls, so the code runs.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * The app's receiver of register results and messages, declared in the manifest for ACTION; the
 * service delivers each once. A broadcast carrying "command" is a command result ("arguments",
 * "result_code"); one carrying "content" is a message: a notification that arrived with extra
 * "kind" "arrived", one the user tapped with "clicked", else a pass-through message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command != null) {
            MiPushCommandMessage message = new MiPushCommandMessage(command,
                    intent.getStringArrayListExtra("arguments"), intent.getLongExtra("result_code", 0));
            onReceiveRegisterResult(context, message);
            onCommandResult(context, message);
        }
        String content = intent.getStringExtra("content");
        if (content != null) {
            HashMap<String, String> extra = new HashMap<>();
            // In this stub the extra map holds only the content, under the key "notice"; the SDK's
            // carries the message's own extra fields.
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
