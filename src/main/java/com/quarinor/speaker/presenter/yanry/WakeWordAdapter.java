/*
 * Shows a device's wake words from a JSON array fetched over HTTP, and deletes a word on request,
 * marking the current word from WakeWordRepository as selected. loadWakeWords fills the wakeWords
 * field, stores it in the repository and refreshes the list, and getJsonArray hands that same
 * array to the base adapter. uploadWakeWord sends a delete under a 10-second TimeoutTask held in
 * pendingTask. It tells the listener the server's code on error, 0 on success or -1 on timeout; if
 * the deleted word was the current one, the listener instead gets the result of re-sending the
 * default word through WakeWordUploader. cancelPending stops both the pending task and the
 * uploader.
 */
package com.quarinor.speaker.presenter.yanry;

import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback.IntListener;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.TimeoutTask;
import com.quarinor.speaker.model.common.adapter.JsonArrayAdapter;
import com.quarinor.speaker.model.common.adapter.ViewHolder;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.widget.RequestLayout;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeWordAdapter extends JsonArrayAdapter {

    JSONArray wakeWords;
    TimeoutTask pendingTask;

    public void loadWakeWords(RequestLayout layout) {
        // Loading is shown before the request; each error path swaps it for an error view whose
        // retry calls loadWakeWords again with the same layout.
        layout.showLoading();
        HttpHelper.get("https://api.speaker.example/v1/soundbox/wake_up_words")
                  .addParam("device_id", SpeakerUtils.getDeviceId())
                  .execute(null, new OtaCheckCallback() {
                      @Override
                      public void onError(String code, String msg) {
                          ToastUtil.show(msg);
                          LogRouter.debugFormat("http error(%s): %s", code, msg);
                          layout.showError(() -> reload(layout));
                      }

                      private void reload(RequestLayout layout) {
                          loadWakeWords(layout);
                      }

                      @Override
                      public void onSuccess(String data, Request request) {
                          LogRouter.debugFormat("result: %s.", data);
                          try {
                              JSONObject object = new JSONObject(data);
                              // A response without a wake_up_words array throws JSONException and
                              // takes the error path below, leaving the previous wakeWords array
                              // unchanged.
                              wakeWords = object.getJSONArray("wake_up_words");
                              InstanceRegistry.getInstance(WakeWordRepository.class)
                                              .setWakeWordList(wakeWords);
                              layout.showContent();
                              notifyDataSetChanged();
                          } catch (JSONException e) {
                              e.printStackTrace();
                              reportError(-2, "返回数据错误");
                              layout.showError(() -> loadWords(layout));
                          }
                      }

                      private void loadWords(RequestLayout layout) {
                          loadWakeWords(layout);
                      }
                  });
    }

    public void uploadWakeWord(final String word, final IntListener listener) {
        // Each call replaces pendingTask, so cancelPending can reach only the most recent delete.
        pendingTask = new TimeoutTask() {
            @Override
            protected void onFinished(boolean timeout) {
                if (timeout) {
                    ToastUtil.show("请求超时");
                    // -1 tells the listener the delete timed out, which keeps it apart from 0 for
                    // success.
                    listener.onProgress(-1);
                }
            }
        };
        pendingTask.schedule(10_000);
        HttpHelper.delete("https://api.speaker.example/v1/soundbox/wake_up_word")
                  .addParam("device_id", SpeakerUtils.getDeviceId())
                  .addParam("wake_up_word", word)
                  .execute(null, new OtaCheckCallback() {
                      @Override
                      public void onError(String code, String msg) {
                          LogRouter.debugFormat("http error(%s): %s", code, msg);
                          ToastUtil.show(msg);
                          // The server's code string becomes the int the listener receives; it
                          // must be a decimal integer, or Integer.parseInt throws
                          // NumberFormatException.
                          pendingTask.cancel(time -> reportParsedCode(listener, code, time));
                      }

                      private void reportParsedCode(IntListener listener, String code, long time) {
                          listener.onProgress(Integer.parseInt(code));
                      }

                      @Override
                      public void onSuccess(String data, Request request) {
                          pendingTask.cancel(time -> retryIfCurrent(word, listener, time));
                      }

                      // 删除的是当前唤醒词时，改回默认唤醒词
                      private void retryIfCurrent(String word, IntListener listener, long time) {
                          // When the deleted word is not the current one, the delete alone is the
                          // result, and the listener hears success (0) at once.
                          if (word.equals(InstanceRegistry.getInstance(WakeWordRepository.class)
                                                          .getWakeWord())) {
                              // The value handed to the cancel callback becomes the uploader's
                              // timeout, and from then on the listener hears the uploader's
                              // outcome rather than this delete's.
                              InstanceRegistry.getInstance(WakeWordUploader.class).sendWakeWordWithTimeout(time, "小讯小讯", listener);
                          } else {
                              listener.onProgress(0);
                          }
                      }
                  });
    }

    public void cancelPending() {
        if (pendingTask != null) {
            pendingTask.cancel(null);
        }
        // The uploader is cancelled even when no delete is pending, because deleting the current
        // word hands the listener over to it.
        InstanceRegistry.getInstance(WakeWordUploader.class).cancel(null);
    }

    @Override
    protected JSONArray getJsonArray() {
        return wakeWords;
    }

    @Override
    public View createView(int position) {
        return null;
    }

    @Override
    protected void bindItem(ViewHolder holder, Object item, int position) {
        holder.findTextView(R.id.tv_wake_name).setText((String) item);
        // INVISIBLE rather than GONE keeps each row's layout the same whether or not it is
        // selected.
        holder.findView(R.id.selected)
              .setVisibility(item.equals(InstanceRegistry.getInstance(WakeWordRepository.class).getWakeWord()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Ids equal positions, so a row's id changes if a reload returns the words in another order.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_wake_up_word;
    }
}
