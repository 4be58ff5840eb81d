// Stand-in for the phone vendor's push service SDK (HMS push), which is not served: a plain
// in-process replacement with the members the SDK's HwPushClient calls, so the code runs.
package com.huawei.hms.support.api.push;

import android.os.Bundle;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        private static final String token = UUID.randomUUID().toString();
        private static boolean receiveNormalMsg = true;

        /**
         * This app's push token; it also reaches every PushReceiver, as the service's broadcast
         * would bring it.
         */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            Bundle extras = new Bundle();
            extras.putString("belongId", "1");
            for (PushReceiver receiver : PushReceiver.receivers) {
                receiver.onToken(client.getContext(), token, extras);
            }
            return new PendingResult<>(new TokenResult(token));
        }

        public static void getPushState(HuaweiApiClient client) {
            for (PushReceiver receiver : PushReceiver.receivers) {
                receiver.onPushState(client.getContext(), client.isConnected() && receiveNormalMsg);
            }
        }

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
            receiveNormalMsg = enable;
        }
    }
}
