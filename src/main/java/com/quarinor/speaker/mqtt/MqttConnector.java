/*
 * Opens and closes the shared MQTT client connection for the app. connectMqtt first initialises
 * the MqttClientApi singleton with the application context and a "Bearer " authorization string
 * built from the stored access token, then starts an asynchronous connect. disconnectMqtt asks the
 * same singleton to disconnect. Both outcomes are only logged, so callers get no result back and
 * cannot assume the connection is up when either method returns.
 */
package com.quarinor.speaker.mqtt;

import android.content.Context;

import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class MqttConnector {
    public static void connectMqtt(Context context) {
        String accessToken = "Bearer " + AccountManager.getInstance().getString("ACCESS_TOKEN");
        // Runs before connect on the same singleton, so the connect call acts on the client
        // prepared here; it is given the application context rather than the context passed in.
        MqttClientApi.getInstance().initClient(context.getApplicationContext(), accessToken);
        MqttClientApi.getInstance().connect(null, new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                LogUtil.debug("connectMqtt onSuccess asyncActionToken = " + asyncActionToken);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                LogUtil.error("connectMqtt onFailure asyncActionToken = " + asyncActionToken + " exception = " +
                        exception);
            }
        });
    }

    public static void disconnectMqtt() {
        MqttClientApi.getInstance().disconnect(null, new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                LogUtil.debug("disConnextMqtt onSuccess asyncActionToken = " + asyncActionToken);

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                LogUtil.error("disConnextMqtt onFailure asyncActionToken = " + asyncActionToken + " exception = " +
                        exception);
            }
        });
    }
}
