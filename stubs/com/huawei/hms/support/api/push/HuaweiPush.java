// Stand-in for the phone vendor's push service SDK (HMS push), which is not served: a plain
// in-process replacement with the members the SDK's HwPushClient calls, so the code runs.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        /**
         * A new random token each time the process starts, unlike the real service, which issues a
         * token that lasts for the device and app.
         */
        private static final String token = UUID.randomUUID().toString();
        private static boolean receiveNormalMsg = true;

        /**
         * This app's push token; the service also broadcasts it once to the app's PushReceiver.
         */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            broadcast(client.getContext(), new Intent(PushReceiver.ACTION_TOKEN).putExtra("device_token", token)
                    .putExtra("belongId", "1"));
            return new PendingResult<>(new TokenResult(token));
        }

        public static void getPushState(HuaweiApiClient client) {
            broadcast(client.getContext(), new Intent(PushReceiver.ACTION_PUSH_STATE)
                    .putExtra("push_state", client.isConnected() && receiveNormalMsg));
        }

        private static void broadcast(Context context, Intent intent) {
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
            receiveNormalMsg = enable;
        }
    }
}
