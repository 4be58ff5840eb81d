/*
 * Drives one reboot request through the MQTT base class. startReboot subscribes to the response
 * topic, shows loading, publishes the request and arms a timeout on the main looper. Whichever
 * comes first, the answer or the timeout, goes through finish(), which cancels the timeout, clears
 * responseTopic, hides loading and tells the callback. Clearing responseTopic makes
 * isTopicAccepted reject later messages on the topic. release() cancels a pending timeout before
 * the base class releases.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinor.speaker.R;
import com.quarinor.speaker.mqtt.ReceivedMessage;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.util.LogUtil;

/**
 * Asks the speaker to reboot over MQTT, as its other commands go: publishes to
 * device/<id>/reboot/request and waits up to 90 s for the speaker, back up, to answer on
 * device/<id>/reboot/response with {"result":0}. Any other result or no answer is a failure.
 */
public class RebootPresenter extends MqttBasePresenter {
    /**
     * %s takes the device id; for example, "abc" gives device/abc/reboot/request.
     */
    private static final String REQUEST_PATTERN = "device/%s/reboot/request";
    private static final String RESPONSE_PATTERN = "device/%s/reboot/response";
    /**
     * 90 * 1000 = 90000 ms, the unit postDelayed takes.
     */
    private static final int TIMEOUT_MILLIS = 90 * 1000;

    private final BaseView view;
    private final RebootCallback callback;
    /**
     * A main-looper handler, so the timeout's finish runs on the UI thread and can touch the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set for each request in startReboot and cleared in finish; null means no request is waiting.
     */
    private String responseTopic;

    /**
     * A single instance, so removeCallbacks can cancel it.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finish(false, "timeout");
        }
    };

    public interface RebootCallback {
        void onSuccess();

        void onFailure(String error);
    }

    public RebootPresenter(Context context, BaseView view, RebootCallback callback) {
        super(context);
        this.view = view;
        this.callback = callback;
    }

    /**
     * restored is true when the screen comes back from saved state: the request already went out,
     * so only the wait for the answer starts again.
     */
    public void startReboot(String deviceId, boolean restored) {
        // An empty or null id fails at once through finish, which calls hideLoading even though no
        // hint was shown.
        if (TextUtils.isEmpty(deviceId)) {
            finish(false, "no device");
            return;
        }
        responseTopic = String.format(RESPONSE_PATTERN, deviceId);
        // Subscribing comes before publishing, so the response topic is already listened to when
        // the request can be answered.
        subscribe(responseTopic);
        view.showLoading(R.string.loading);
        // When restored, no new request is sent, so the speaker is not asked to reboot a second
        // time.
        if (!restored) {
            publish(String.format(REQUEST_PATTERN, deviceId));
        }
        // Removing first means a repeated startReboot leaves a single timeout, running 90 s from
        // the latest call.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
    }

    @Override
    protected boolean isTopicAccepted(String topic) {
        // Only the exact topic of the waiting request passes; after finish the field is null and
        // every topic is rejected.
        return responseTopic != null && responseTopic.equals(topic);
    }

    @Override
    protected void onMessage(ReceivedMessage message) {
        LogUtil.log("reboot response " + message.getMessage());
        JSONObject response = null;
        try {
            // A parse failure leaves response null, which ends as "bad response".
            response = JSONObject.parseObject(message.getMessage().toString());
        } catch (Exception e) {
            LogUtil.log("reboot response unreadable " + e);
        }
        // Example: {"result":0} succeeds; {"result":3} fails with the error "3", the result read
        // back as a string.
        if (response != null && response.getIntValue("result") == 0) {
            finish(true, null);
        } else {
            finish(false, response == null ? "bad response" : response.getString("result"));
        }
    }

    private void finish(boolean success, String error) {
        // The timeout is cancelled and the topic cleared before the callback, so a callback that
        // starts a new reboot is not undone by this request's cleanup.
        handler.removeCallbacks(timeoutTask);
        responseTopic = null;
        view.hideLoading();
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFailure(error);
        }
    }

    @Override
    public void release() {
        // Without this, the timeout could fire after release and call into the view and callback.
        handler.removeCallbacks(timeoutTask);
        super.release();
    }
}
