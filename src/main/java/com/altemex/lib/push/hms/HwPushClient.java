/*
 * Connects to the HMS push service and turns its receiver callbacks into calls on an IMsgCallBack.
 * initHwPush stores the callback and context, builds the static HuaweiApiClient and connects, and
 * onConnected then asks for a token. Pass-through messages, tokens and notification clicks all go
 * through showPushMessage into a Handler, which calls the callback with the channel name "HUAWEI".
 * Because the client and the callback are static, an instance that never ran initHwPush still
 * reaches the callback another instance set. User-fixable connection errors are resolved through
 * the activity given to setContextActivity.
 */
package com.altemex.lib.push.hms;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.hms.support.api.push.TokenResult;
import com.altemex.lib.push.R;
import com.altemex.lib.push.constant.AppConstant;
import com.altemex.lib.push.intf.IActivity;
import com.altemex.lib.push.intf.IMsgCallBack;

public class HwPushClient extends PushReceiver implements HuaweiApiAvailability.OnUpdateListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, IActivity {

    public static final String TAG = "HwPushClient";
    /**
     * Handler message codes; the switch handles only PUSH, TOKEN and NOTIFY_CLICK, so messages
     * with any other code are dropped.
     */
    public static final int RECEIVE_PUSH_MSG = 256;
    public static final int RECEIVE_TOKEN_MSG = 257;
    public static final int RECEIVE_NOTIFY_CLICK_MSG = 258;
    public static final int RECEIVE_TAG_MSG = 259;
    public static final int RECEIVE_STATUS_MSG = 260;
    public static final int OTHER_MSG = 261;

    /**
     * Set when a resolution dialog starts so that later failures don't open another one; only
     * onUpdateFailed clears it.
     */
    private boolean mResolvingError = false;

    /**
     * Request code passed to resolveError for the resolution flow.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;

    /**
     * Shared by all instances and read by the static isConnected; each initHwPush call replaces
     * it.
     */
    public static HuaweiApiClient huaweiApiClient;
    private static IMsgCallBack callBack;

    private HwBaseActivity contextActivity;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates this
     * object, so callback calls run on that thread rather than on the thread that posted them.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECEIVE_PUSH_MSG:
                    String receiveMsg = (String) msg.obj;
                    if (callBack != null) {
                        callBack.onReceiverPusMsg("HUAWEI", receiveMsg);
                    }
                    break;
                // The token reaches the app as onRegisterSuc; this is the only path that calls it.
                case RECEIVE_TOKEN_MSG:
                    String token = (String) msg.obj;
                    Log.d(TAG, "token:" + token + ",callBack:" + callBack);
                    if (callBack != null) {
                        callBack.onRegisterSuc("HUAWEI", token);
                    }
                    break;
                // A click is forwarded with the same onReceiverPusMsg call as a pass-through
                // message, so the callback cannot tell the two apart.
                case RECEIVE_NOTIFY_CLICK_MSG:
                    receiveMsg = (String) msg.obj;
                    Log.d(TAG, "notification:" + receiveMsg + ",callBack:" + callBack);
                    if (callBack != null) {
                        callBack.onReceiverPusMsg("HUAWEI", receiveMsg);
                    }
                    break;
            }
        }
    };

    private Context context;

    /**
     * Used only for the log line in onConnected.
     */
    private String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 生成通知消息自定义动作所用的intent uri,其中title与notice为示例值.
     */
    private String getIntentUrl() {
        String scheme = context.getString(R.string.scheme);
        String host = context.getString(R.string.huawei_push_host);
        String path = context.getString(R.string.huawei_push_path);
        String title = "good news!";
        String notice = "this is a piece of custom action notification";

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(scheme + "://" + host + path + "?title=" + title + "&notice=" + notice));

        // The flag is written into the serialised URI, so whatever fires it later starts a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // URI_INTENT_SCHEME turns the whole intent, flags included, into one string; initHwPush
        // only logs that string.
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    /**
     * Returns early without a connection; otherwise it makes the state query on a new thread so
     * the caller does not block on it.
     */
    private void getState() {
        if (!isConnected()) {
            Log.d(TAG, "get push state failed, HMS is disconnect.");
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                HuaweiPush.HuaweiPushApi.getPushState(huaweiApiClient);
            }
        };
        thread.start();
    }

    private void getToken() {
        if (!isConnected()) {
            Log.d(TAG, "get token failed, HMS is disconnect.");
            return;
        }

        // The value read in the callback is not passed on; only onToken forwards a token to the
        // app.
        com.huawei.hms.support.api.client.PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                result.getTokenRes().getToken();
            }
        });
    }

    /**
     * False before initHwPush has built a client.
     */
    public static boolean isConnected() {
        return (huaweiApiClient != null && huaweiApiClient.isConnected());
    }

    /**
     * Uses the static client directly, so it needs initHwPush to have run first.
     */
    private void setPassByMsg(boolean isEnable) {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(huaweiApiClient, isEnable);
    }

    /**
     * Must run before the other methods that use the client; calling it again replaces the shared
     * callback and client.
     */
    public void initHwPush(Context context, IMsgCallBack callBack) {
        HwPushClient.callBack = callBack;
        this.context = context;
        huaweiApiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Makes sure connect begins from a disconnected state.
        if (huaweiApiClient.isConnected() || huaweiApiClient.isConnecting()) {
            huaweiApiClient.disconnect();
        }
        huaweiApiClient.connect();
        Log.d(TAG, "getIntent uri:" + getIntentUrl());
    }

    /**
     * Keeps the client object but disconnects it; clearing callBack makes the handler's null
     * checks drop any message that arrives afterwards.
     */
    public void unInitHwPush(Context context) {
        if (null != huaweiApiClient) {
            huaweiApiClient.disconnect();
        }
        callBack = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Token request is chained here because getToken does nothing while disconnected.
     */
    @Override
    public void onConnected() {
        Log.i(TAG, "onConnected, IsConnected: " + huaweiApiClient.isConnected() + ",imei:" + getIMEI(context));
        getToken();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "onConnectionFailed, ErrorCode: " + connectionResult.getErrorCode());
        // Resolution starts only if none is pending, the error is user-resolvable and an activity
        // is set; otherwise the failure is just logged.
        if (!mResolvingError) {
            int errorCode =  connectionResult.getErrorCode();
            HuaweiApiAvailability api = HuaweiApiAvailability.getInstance();
            if (api.isUserResolvableError(errorCode)) {
                if (contextActivity != null) {
                    mResolvingError = true;
                    api.resolveError(contextActivity, errorCode, REQUEST_RESOLVE_ERROR, this);
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "onConnectionSuspended, cause: " + cause + ", IsConnected: " + huaweiApiClient.isConnected());
    }

    /**
     * Resetting the flag lets the next connection failure try resolution again.
     */
    @Override
    public void onUpdateFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "onUpdateFailed, ErrorCode: " + connectionResult.getErrorCode());
        mResolvingError = false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.d(TAG, "onEvent event:" + event);
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // An id of 0, the default when the key is missing, means there is no notification to
            // cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");

            //通知消息内容为Json数组,取第一个元素中的notice字段
            JsonArray rootArray = new Gson().fromJson(content, JsonArray.class);
            // The content must be a JSON array whose first object holds the notice field; for
            // [{"notice":"abc"}] the message is "abc".
            String message = rootArray.get(0).getAsJsonObject().get(AppConstant.ACTION_EXTRA_KEY).getAsString();
            Log.d(TAG, "onEvent message: " + message);
            showPushMessage(RECEIVE_NOTIFY_CLICK_MSG, message);
        }
        // The superclass sees every event, whether or not it was handled above.
        super.onEvent(context, event, extras);
    }

    /**
     * Decodes the payload as UTF-8 and posts it to the handler; false is returned whether or not
     * decoding succeeds.
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            Log.d(TAG, "Receive a Push pass-by message： " + content);

            showPushMessage(RECEIVE_PUSH_MSG, content);

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras){
        // belongId is only logged; only the token is forwarded.
        String belongId = extras.getString("belongId");
        String content = "get token and belongId successful, token = " + token + ",belongId = " + belongId;
        Log.d(TAG,content);
        showPushMessage(RECEIVE_TOKEN_MSG, token);
    }

    /**
     * Only logs the state; nothing is forwarded to the callback.
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String content = "The current push status： " + (pushState ? "Connected" : "Disconnected");
            Log.d(TAG, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity must be non-null because it is dereferenced at once; its results then arrive at
     * this object's onActivityResult.
     */
    public void setContextActivity(HwBaseActivity activity) {
        contextActivity = activity;
        contextActivity.setActivityCallBack(this);
    }

    /**
     * Opens whichever activity handles ACTION_EXTRA_NOTICE and passes the content under
     * EXTRA_CONTENT.
     */
    public void showNotificationContent(Context context, String content) {
        Log.d(TAG, "push message " + content.toString());
        Intent intent = new Intent(AppConstant.ACTION_EXTRA_NOTICE);
        intent.putExtra(AppConstant.EXTRA_CONTENT, content);
        // NEW_TASK allows a context that is not an activity, such as a receiver's, to start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    public void showPushMessage(int type, String msg) {
        Log.d(TAG, "showPushMessage type:" + type + ",msg:" + msg);
        // Reuses a pooled Message; type becomes the handler code, so only the three codes the
        // switch knows have any effect.
        Message message = Message.obtain();
        message.what = type;
        message.obj = msg;
        myHandler.sendMessage(message);
    }
}
