/*
 * Receives push events from the Xiaomi push SDK and hands registration results and arrived
 * notification content to an IMsgCallBack. When a notification is clicked or a pass-through
 * message arrives, it opens an activity with the message's "notice" extra. initMiMessagePush
 * registers with the SDK and stores the callback in a static field shared by every instance, so
 * receiver objects the platform creates for later broadcasts reach the same callback.
 * unRegisterPush clears it, and each callback use then skips its call.
 */
package com.altemex.lib.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.altemex.lib.push.constant.MiConstant;
import com.altemex.lib.push.intf.IMsgCallBack;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MiMsgPushClient extends PushMessageReceiver {

    private static final String TAG = "MiMsgPushClient";

    /**
     * Static so that all instances share it; null until initMiMessagePush runs and again after
     * unRegisterPush, and each use checks for null.
     */
    private static IMsgCallBack callBack;

    /**
     * Registers with the app id and key from MiConstant; the outcome arrives later in
     * onReceiveRegisterResult.
     */
    public void initMiMessagePush(Context context, IMsgCallBack callBack) {
        this.callBack = callBack;
        MiPushClient.registerPush(context, MiConstant.APP_ID, MiConstant.APP_KEY);
    }

    /**
     * params[0] is used as the app id and params[1] as the app key, so at least two values are
     * needed or the indexing throws.
     */
    public void initMiMessagePush(Context context, IMsgCallBack callBack,String... params) {
        this.callBack = callBack;
        MiPushClient.registerPush(context, params[0], params[1]);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onCommandResult message:" + (message != null ? message.toString() : "") );
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position and become null when the list is missing or too short.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // A successful register does nothing here because the callback is told in
        // onReceiveRegisterResult; the other commands only log their first argument, or both for
        // accept-time, on result code 0.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                Log.d(TAG, "mAlias:" + cmdArg1);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                Log.d(TAG, "mAlias:" + cmdArg1);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                Log.d(TAG, "mTopic:" + cmdArg1);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                Log.d(TAG, "mTopic:" + cmdArg1);
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                Log.d(TAG, "mStartTime:" + cmdArg1 + ",mEndTime:" + cmdArg2);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (null != message){
            Log.d(TAG, "onNotificationMessageArrived message:" + message.toString());
            // The content is passed with the label "Xiaomi" only when a callback is set.
            if (callBack != null){
                callBack.onReceiverPusMsg("Xiaomi",message.getContent());
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (null != message){
            Log.d(TAG, "onNotificationMessageClicked message:" + message.toString());
            Map<String, String> extras = message.getExtra();
            String content = extras.get("notice");
            // The activity is opened only when the "notice" extra is present.
            if (content != null) {
                showNotificationContent(context,content);
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (null != message){
            Log.d(TAG, "onReceivePassThroughMessage message:" + message.toString());
            Map<String, String> extras = message.getExtra();
            String content = extras.get("notice");
            showNotificationContent(context,content);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onReceiveRegisterResult message:" + (message != null ? message.toString() : ""));
        if(null != message){
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
            if ("register".equals(command)) {
                // Result code 0 means success and the first argument is the registration id; any
                // other code is passed on to onRegisterFail.
                if (message.getResultCode() == 0) {
                    Log.d(TAG,"init Success mRegId:" + cmdArg1 + ",callBack:" + callBack);
                    if (callBack != null){
                        callBack.onRegisterSuc("Xiaomi",cmdArg1);
                    }
                } else {
                    if (callBack != null){
                        callBack.onRegisterFail("Xiaomi",message.getResultCode());
                    }
                }
            }
        }
    }

    /**
     * Starts whichever activity handles the ACTION_EXTRA_NOTICE action, with the content as its
     * EXTRA_CONTENT extra.
     */
    public void showNotificationContent(Context context, String content){
        Log.d(TAG, "push message " + content.toString());
        Intent i = new Intent("com.altemex.athena.ACTION_EXTRA_NOTICE");
        i.putExtra("com.altemex.athena.EXTRA_CONTENT", content);
        // startActivity from a context that is not an Activity, such as the receiver's, requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(i);
    }

    public void unRegisterPush(Context context){
        MiPushClient.unregisterPush(context);
        // Clearing the shared callback makes later arrived and register events skip the callback.
        this.callBack = null;
    }
}
