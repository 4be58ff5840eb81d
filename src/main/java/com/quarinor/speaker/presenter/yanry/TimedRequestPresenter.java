/*
 * Scores a candidate wake word and, if scoring succeeds with time left, hands the word to the
 * WakeWordUploader from InstanceRegistry, then posts it to the wake-word endpoint, all under one
 * 10-second timer inherited from TimeoutTask. Each step runs inside the callback of the one before
 * it, so the order is always score, then upload, then post. Subclasses learn the outcome through
 * the four abstract hooks: timeout, scoring failure, post error or post success.
 */
package com.quarinor.speaker.presenter.yanry;

import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.helpers.HttpStatusChecker;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.TimeoutTask;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.player.SelfDefineManager;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.altemex.lib.device.WakeupWordBean;

import java.util.List;

import okhttp3.Request;

public abstract class TimedRequestPresenter extends TimeoutTask {

    public void scoreWord(String word) {
        // The timer starts before the score request, so the whole chain must finish within 10
        // seconds, not just the scoring.
        schedule(10_000);
        SelfDefineManager.getInstance().getWakeupWordScore(word, new HttpResultCallback<List<WakeupWordBean.WakeupWordList>>() {
            @Override
            protected void handleSuccess(int code, List<WakeupWordBean.WakeupWordList> spec) {
                // With no time left the chain stops here and the timer reports the outcome; the
                // remaining time is passed on so the uploader's deadline ends no later than this
                // one.
                if (remainingTime() > 0) {
                    InstanceRegistry.getInstance(WakeWordUploader.class)
                            .sendWakeWordWithTimeout(remainingTime(), word, progress -> checkWakeWord(word, progress));
                }
            }

            private void checkWakeWord(String word, int progress) {
                // A progress code that isn't a success code ends the chain without any post,
                // leaving this presenter's timer to decide the outcome.
                if (HttpStatusChecker.isSuccessCode(progress)) {
                    HttpHelper.post("https://api.speaker.example/v1/soundbox/wake_up_word")
                              .addParam("device_id", SpeakerUtils.getDeviceId())
                              .addParam("wake_up_word", word)
                              .execute(null, new OtaCheckCallback() {
                                  @Override
                                  public void onError(String code, String msg) {
                                      LogRouter.debugFormat("add wake name error(%s): %s.", code, msg);
                                      // The timer is cancelled first, and only from the cancel
                                      // callback is the error passed on to onRequestError.
                                      cancel(time -> retryWithError(code, msg, time));
                                  }

                                  private void retryWithError(String code, String msg, long time) {
                                      onRequestError(code, msg);
                                  }

                                  @Override
                                  public void onSuccess(String data, Request request) {
                                      cancel(time -> retryAfterTimeout(time));
                                  }

                                  private void retryAfterTimeout(long time) {
                                      onNameTimeout();
                                  }
                              });
                }
            }

            @Override
            protected void showError(int code) {
                LogRouter.debugFormat("get score fail: %s.", code);
                cancel(time -> handleScoreFail(code, time));
            }

            private void handleScoreFail(int code, long time) {
                // Here super is HttpResultCallback's own showError, so the base error handling
                // runs before the subclass hook onScoreFail.
                super.showError(code);
                onScoreFail(code);
            }
        });
    }

    @Override
    protected void onFinished(boolean timeout) {
        // A finish with timeout false makes no call here, because the callbacks above report their
        // own outcomes after cancelling.
        if (timeout) {
            onTimeout();
        }
    }

    protected abstract void onTimeout();

    protected abstract void onScoreFail(int code);

    protected abstract void onRequestError(String code, String msg);

    protected abstract void onNameTimeout();
}
