/*
 * Sends a new wake word through SelfDefineManager and reports an int result to one listener under
 * a TimeoutTask deadline, which is 10 seconds by default. A successful request only logs. The
 * result comes instead from reportResult, from an error on the latest send, or as -1 on timeout,
 * and each of these is reported only after the timer is cancelled or expires.
 */
package com.quarinor.speaker.presenter.yanry;

import com.quarinor.speaker.callback.IntListener;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.model.common.TimeoutTask;
import com.quarinor.speaker.player.SelfDefineManager;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

public class WakeWordUploader extends TimeoutTask {

    private IntListener callback;
    private int sendCount;

    public void sendWakeWord(String word, IntListener callback) {
        sendWakeWordWithTimeout(10_000, word, callback);
    }

    public void sendWakeWordWithTimeout(long time, String word, IntListener callback) {
        // A new send replaces the listener, so reportResult always answers the latest caller.
        this.callback = callback;
        // Each send gets a new id; with sends 1 and 2 in flight, an error from send 1 finds
        // sendCount at 2 and only runs the base error handling, leaving the timer and the listener
        // to send 2.
        final int sendId = ++sendCount;
        schedule(time);
        SelfDefineManager.getInstance().modifyWakeUpWord(word, new HttpResultCallback<BsResponse>() {

            @Override
            protected void handleSuccess(int code, BsResponse spec) {
                LogRouter.debugFormat("http success: %s.", code);
            }

            @Override
            protected void showError(int code) {
                if (sendId != sendCount) {
                    super.showError(code);
                    return;
                }
                cancel(time -> failAndNotify(code, callback, time));
            }

            private void failAndNotify(int code, IntListener callback, long time) {
                super.showError(code);
                callback.onProgress(code);
            }
        });
    }

    public void reportResult(int result) {
        LogRouter.debugFormat("result: %s.", result);
        cancel(time -> deliverResult(result, time));
    }

    private void deliverResult(int result, long time) {
        callback.onProgress(result);
    }

    @Override
    protected void onFinished(boolean timeout) {
        if (timeout) {
            ToastUtil.show("请求超时");
            callback.onProgress(-1);
        }
        // The listener is dropped on every finish, whether it timed out or not.
        callback = null;
    }
}
