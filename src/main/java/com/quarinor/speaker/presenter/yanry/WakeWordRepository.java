/*
 * Caches the current wake word and the wake-word list per device id, and delivers the current word
 * to one waiting listener under a 10-second TimeoutTask. fetchWakeWord answers at once from the
 * cache when it can, then requests device info, whose success only logs. The fresh word reaches
 * the listener when saveWakeWords picks it and cancels the timer. onFinished clears the listener,
 * so a later saveWakeWords updates the cache without notifying anyone.
 */
package com.quarinor.speaker.presenter.yanry;

import com.quarinor.speaker.callback.ValueListener;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.model.common.TimeoutTask;
import com.quarinor.speaker.player.SelfDefineManager;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class WakeWordRepository extends TimeoutTask {

    /**
     * Keyed by SpeakerUtils.getDeviceId(), so each device reads its own entry, and a device with
     * nothing stored gets null.
     */
    private Map<String, String> wakeWords = new HashMap<>();
    private Map<String, JSONArray> wakeWordLists = new HashMap<>();
    private ValueListener<String> callback;

    public JSONArray getWakeWordList() {
        return wakeWordLists.get(SpeakerUtils.getDeviceId());
    }

    public void setWakeWordList(JSONArray wakeWordList) {
        wakeWordLists.put(SpeakerUtils.getDeviceId(), wakeWordList);
    }

    public String getWakeWord() {
        return wakeWords.get(SpeakerUtils.getDeviceId());
    }

    public void fetchWakeWord(ValueListener<String> callback) {
        String word = getWakeWord();
        // A cached word is delivered immediately, so the listener may be called twice: once now
        // and again when saveWakeWords runs.
        if (word != null && callback != null) { callback.onResult(word); }
        this.callback = callback;
        schedule(10_000);
        SelfDefineManager.getInstance().getDeviceInfo(new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int code, BsResponse spec) {
                LogRouter.debugFormat("http success: %s.", code);
            }

            @Override
            protected void showError(int code) {
                // An error cancels the timer and runs the base error handling without calling the
                // listener.
                cancel(time -> handleFetchFailure(code, time));
            }

            private void handleFetchFailure(int code, long time) {
                super.showError(code);
            }
        });
    }

    /**
     * 从唤醒词列表中选出当前唤醒词：只有一个时取该词，否则取第一个非默认词，取不到用小讯小讯。
     */
    public void saveWakeWords(List<String> wakeWords) {
        LogRouter.debugFormat("wake up words: %s.", wakeWords.size());
        String wakeName = null;
        // Examples: [小讯小讯, A] gives A; [A] gives A; [小讯小讯] gives 小讯小讯 through the single-element
        // branch; an empty list or [小讯小讯, 小讯小讯] leaves null and falls back to 小讯小讯 below.
        if (wakeWords.size() != 1) {
            for (String word : wakeWords) {
                if (!"小讯小讯".equals(word)) {
                    wakeName = word;
                    break;
                }
            }
        } else {
            wakeName = wakeWords.get(0);
        }
        LogRouter.debugFormat("wake name: %s.", wakeName);
        if (wakeName == null) { wakeName = "小讯小讯"; }
        final String deviceId = SpeakerUtils.getDeviceId();
        this.wakeWords.put(deviceId, wakeName);
        cancel(time -> deliverWord(deviceId, time));
    }

    final void deliverWord(String deviceId, long time) {
        if (callback != null) { callback.onResult(this.wakeWords.get(deviceId)); }
    }

    @Override
    protected void onFinished(boolean timeout) {
        callback = null;
    }
}
