package com.altemex.lib.push.mqtt;

import android.util.Log;

import com.google.gson.Gson;
import com.altemex.lib.push.mqtt.bean.MessageParam;
import com.altemex.lib.push.mqtt.bean.MqttMessage;
import com.altemex.lib.push.mqtt.bean.RegisterParam;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The message centre's HTTP calls at MqttTransportChannel.WEB_URL. Both block, so they run on the
 * channel's task thread; both give null when the call fails.
 */
final class MqttMsgHelper {
    private static final String TAG = "MqttMsgHelper";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Registers the app client; the reply names its client id and the broker to connect to.
     */
    static MqttMessage registerMqtt(RegisterParam param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(param));
        return post(MqttTransportChannel.WEB_URL + "/msgcenter/register", body);
    }

    /**
     * The messages the client missed while it was not connected.
     */
    static MqttMessage getUnreadMessages(MessageParam param) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : param.formateParam().entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return post(MqttTransportChannel.WEB_URL + "/msgcenter/getUnreadMessages", form.build());
    }

    private static MqttMessage post(String url, RequestBody body) {
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.d(TAG, "message centre answered " + response.code() + " for " + url);
                return null;
            }
            return new Gson().fromJson(response.body().string(), MqttMessage.class);
        } catch (Exception e) {
            Log.e(TAG, "message centre call failed: " + url, e);
            return null;
        }
    }
}
