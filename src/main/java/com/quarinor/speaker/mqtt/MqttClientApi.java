/*
 * Wraps one shared Paho Android MQTT client behind a lazily created singleton. Callers run
 * initClient first, which stores the context and options, builds the client from the options'
 * server URI and registers the inner callback handler; the connect, publish, subscribe and
 * unsubscribe calls then go to that client. Each subscribe whose client call does not throw is
 * recorded in a topic-keyed map. When the handler sees a completed connection, it notifies
 * connection listeners and, under a clean session, subscribes every recorded topic again. Incoming
 * messages and delivery completions fan out to the listener lists, and MqttException from the
 * client is caught and logged, not rethrown.
 */
package com.quarinor.speaker.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.quarinor.speaker.mqtt.model.Subscription;
import com.quarinor.speaker.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClientApi {
    private static final String TAG = "MqttClientApi";
    private MqttClientOptions options;
    private Context context;
    private MqttAndroidClient client;
    /**
     * Holds one entry per topic for re-subscription after reconnects; entries are added by
     * saveSubscription and dropped only by unsubscribe.
     */
    private final Map<String, Subscription> subscriptions = new HashMap<>();
    private MqttCallbackHandler callback;
    private List<ConnectionListener> connectionListeners = new ArrayList<>();
    /**
     * Kept free of duplicates by addMessageListener; every entry receives every arriving message,
     * whatever its topic.
     */
    private List<MessageListener> messageListeners = new ArrayList<>();
    private List<DeliveryListener> deliveryListeners = new ArrayList<>();
    private static MqttClientApi instance = null;

    private MqttClientApi() {

    }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both saw null from each building an instance.
     */
    public static MqttClientApi getInstance() {
        if (instance == null) {
            synchronized (MqttClientApi.class) {
                if (instance == null) {
                    instance = new MqttClientApi();
                }
            }
        }
        return instance;
    }

    /**
     * Starts from configureDefaults, aims at the fixed host over TLS on 8883 and loads a PEM
     * certificate into a socket factory; a system property can then redirect the connection.
     */
    private MqttClientOptions createOptions() {
        MqttClientOptions options = new MqttClientOptions();
        options.configureDefaults();
        options.setHost("home.speaker.example");
        options.setSsl(true);
        options.setPort(8883);
        String certContent = "";
        // Chooses which PEM text is loaded by testing whether the host literal contains the other
        // literal.
        if ("home.speaker.example".contains("dev.home.speaker.example")) {
            certContent = "-----BEGIN CERTIFICATE-----\nMIIE5TCCA82gAwIBAgIJAPnMYXnuD3tZMA0GCSqGSIb3DQEBCwUAMIGnMQswCQYD\nVQQGEwJDTjELMAkGA1UECBMCU0gxETAPBgNVBAcTCFNIQU5HSEFJMRQwEgYDVQQK\nEwtQaGljb21tIE9SRzEQMA4GA1UECxMHUEhJQ09NTTEXMBUGA1UEAxMOUGhpY29t\nbSBPUkcgQ0ExEDAOBgNVBCkTB0Vhc3lSU0ExJTAjBgkqhkiG9w0BCQEWFm1lQGxv\nYWNsaG9zdC5sb2NhbGhvc3QwHhcNMTcwOTI4MDM0MzU3WhcNMjcwOTI2MDM0MzU3\nWjCBpzELMAkGA1UEBhMCQ04xCzAJBgNVBAgTAlNIMREwDwYDVQQHEwhTSEFOR0hB\nSTEUMBIGA1UEChMLUGhpY29tbSBPUkcxEDAOBgNVBAsTB1BISUNPTU0xFzAVBgNV\nBAMTDlBoaWNvbW0gT1JHIENBMRAwDgYDVQQpEwdFYXN5UlNBMSUwIwYJKoZIhvcN\nAQkBFhZtZUBsb2FjbGhvc3QubG9jYWxob3N0MIIBIjANBgkqhkiG9w0BAQEFAAOC\nAQ8AMIIBCgKCAQEAuJjtLZJ+I6Cyy1NqsSMDSCJWiRPFJ1WdVjTDN8PwDdjAmrLk\nCOWr+M53faZuBm61f7AQzg0JKIKW+2Qc2oI/CRJ1vdskLie/T0cGKEVagUisWo0A\n2SQQz7SMwaqUHRsWBbxjIiD6A5J+dgdRmLG+lN9SnUlABGsje2JZ8Ft7mz7q3m8f\nA1TZeI5xg3M38GGYYBKXqF2ytbI5QGIARiGJBLxMbvbRnYN2IwtcrtUjgb1FltP2\ngozDqjmessnFZGhBtDmYp9Uono5+FiyL+rlmzNJIKexLgF8KK7lZwL4gUKa4jiOw\n9rZ1EGbmjnwjXQ1gE12355d8pI1vOLzK1GS0gwIDAQABo4IBEDCCAQwwHQYDVR0O\nBBYEFL+mqz5m8E0Zy2VnzxD5YPRsDLefMIHcBgNVHSMEgdQwgdGAFL+mqz5m8E0Z\ny2VnzxD5YPRsDLefoYGtpIGqMIGnMQswCQYDVQQGEwJDTjELMAkGA1UECBMCU0gx\nETAPBgNVBAcTCFNIQU5HSEFJMRQwEgYDVQQKEwtQaGljb21tIE9SRzEQMA4GA1UE\nCxMHUEhJQ09NTTEXMBUGA1UEAxMOUGhpY29tbSBPUkcgQ0ExEDAOBgNVBCkTB0Vh\nc3lSU0ExJTAjBgkqhkiG9w0BCQEWFm1lQGxvYWNsaG9zdC5sb2NhbGhvc3SCCQD5\nzGF57g97WTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQBRmX2F8SeE\ne/sjSfJRNwmL57JjCyqBVATm7jwTvk/1Ywb2t3ecXIoOkP1QAo401HjrhbJxCHB4\ngi6nRNiKIpUix2gnvGPfmsxxIt3dS7e0+q51TCpW39ZwbwMZH1YrP2PKGm9PW8ME\nWjrg5bg5Pb1jNawEaPpC28i7c6jYDEvWGHyx8/s1zfXtEKPPQvKpbo2bfzOwL41X\nYyjDWd4Bz+YG4CxxM+8io7vA4m5paEH7KphznuD7fW7Vf2C0ikfx7suuTiRPOY+/\nvI665FOSz0RrdScfPaxtcDNyjDo+yPR/hxhFmDJaP6XwlUnfoaAtdvRqsr7SVs1K\nyddYjI/9VpW1\n-----END CERTIFICATE-----";
        } else {
            certContent = "-----BEGIN CERTIFICATE-----\nMIIHAzCCBeugAwIBAgIQdSfD98MlqmJlqGAwP0QbRTANBgkqhkiG9w0BAQsFADB+\nMQswCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAd\nBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVj\nIENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MB4XDTE3MDczMTAwMDAwMFoX\nDTIwMDczMDIzNTk1OVowgZAxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAbkuIrmtbcx\nDzANBgNVBAcMBuS4iua1tzEzMDEGA1UECgwq5LiK5rW35paQ6K6v5pWw5o2u6YCa\n5L+h5oqA5pyv5pyJ6ZmQ5YWs5Y+4MRIwEAYDVQQLDAnmioDmnK/pg6gxFjAUBgNV\nBAMMDSoucGhpY29tbS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIB\nAQCpxOcJiYn7ug7G3Hq/h8cdUgg79AsNd+mqsGYk46EOj4JSQp43YBXdI3K7ST+s\nc3Im9uk5HixTEVDNhNaDbz5EFN93NnGCYSI3rXzdKQ/8dEyHxWfkvBpyTVGLmT9W\nRaXdUYsFojD4JbvCYW2SBXSLI+vNXRH5chvlMDZq6WoX8oP4JhOnqnrXMBuYQkXC\ncni1EwBPrabHFbtf78Q3bp7ea2bMkz+NpKB/V79tCOrlovamtR0n4Z4PqQXM3f4C\nI3afdVV+nfopVQIyFDKf45vJhFD7r4IPy3mFyuX49ikax3KwuaBwBnr2vKJZpI49\n3YEdAvMYqgtLWMoJprjorrk1AgMBAAGjggNoMIIDZDAlBgNVHREEHjAcgg0qLnBo\naWNvbW0uY29tggtwaGljb21tLmNvbTAJBgNVHRMEAjAAMA4GA1UdDwEB/wQEAwIF\noDArBgNVHR8EJDAiMCCgHqAchhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNybDBh\nBgNVHSAEWjBYMFYGBmeBDAECAjBMMCMGCCsGAQUFBwIBFhdodHRwczovL2Quc3lt\nY2IuY29tL2NwczAlBggrBgEFBQcCAjAZDBdodHRwczovL2Quc3ltY2IuY29tL3Jw\nYTAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwHwYDVR0jBBgwFoAUX2DP\nYZBV34RDFIpgKrL1evRDGO8wVwYIKwYBBQUHAQEESzBJMB8GCCsGAQUFBzABhhNo\ndHRwOi8vc3Muc3ltY2QuY29tMCYGCCsGAQUFBzAChhpodHRwOi8vc3Muc3ltY2Iu\nY29tL3NzLmNydDCCAfUGCisGAQQB1nkCBAIEggHlBIIB4QHfAHYA3esdK3oNT6Yg\ni4GtgWhwfi6OnQHVXIiNPRHEzbbsvswAAAFdlmPatAAABAMARzBFAiEAy3NnACn7\nLnSxx+nIy6UIpMnYBuOVva6DzQkSp+baaN8CIGr4pIr1gEV1Pe9J4Bpq3l1cL2SX\ncfzb3wacBaTNsM8PAHYApLkJkLQYWBSHuxOizGdwCjw1mAT5G9+443fNDsgN3BAA\nAAFdlmPa2QAABAMARzBFAiEA7oCAe2Dl/3dTFDx8n/GfadK+CdEfeO1dYOrTOabn\n7w4CIBdurjzxOGmOpTK3c/vg6E1/IHWU6+nOGiLp60+JlxlVAHUA7ku9t3XOYLrh\nQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFdlmPa7wAABAMARjBEAiB0aP8NaB+9\nTYBj6kItWwpf/jwoLVnq5yDPPWUnSkPpnQIgPE3MxU81lQwyPLr2WwrKswb8mVuc\nAoHFE+3tyGyYQ18AdgC8eOHfxfY8aEZJM02hD6FfCXlpIAnAgbTz9pF/Ptm4pQAA\nAV2WY9unAAAEAwBHMEUCIBPMbDD1DQScvijRThaz3t0MLDD0/eof3AVV2FkgCSir\nAiEA17x+7rFE0gdjl9lxcTaFogJvLnea1bxzbgC68SjDWI4wDQYJKoZIhvcNAQEL\nBQADggEBAFULXBM5aSIMyi1t/rz0iAnB7Ti0a1ZpVylo3E9MSB/SXyBftbvk6Gg1\neJdDR/JxtMYfQn5XEwRDoNb19srERnWpCyMxtlvXJqMfUmjSCwYlk1ZsE6X8PAQP\nEIAaYPaRuzjPFIeqT96kT3cm0FdPsy5MdzKLYKGoaMB6LiFgpRaO8NIbrLfNs4T1\nKvGfgBC2NH8rFWTsvuA8Y7qr56w6nNb+ThqW7WykFipu6z1J4M8XpvgVw7LJHkQd\n4yAkGvK0f/i+vKM2XGA3tdteEKLjHWusfPKzCTk/EKUsoPRkTXFNxIOXx3GIoisP\nJB/lOiE4wvm4M+NRBAjf/QeMQqkFX5Y=\n-----END CERTIFICATE-----\n-----BEGIN CERTIFICATE-----\nMIIFODCCBCCgAwIBAgIQUT+5dDhwtzRAQY0wkwaZ/zANBgkqhkiG9w0BAQsFADCB\nyjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\nExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJp\nU2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxW\nZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0\naG9yaXR5IC0gRzUwHhcNMTMxMDMxMDAwMDAwWhcNMjMxMDMwMjM1OTU5WjB+MQsw\nCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAdBgNV\nBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVjIENs\nYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MIIBIjANBgkqhkiG9w0BAQEFAAOC\nAQ8AMIIBCgKCAQEAstgFyhx0LbUXVjnFSlIJluhL2AzxaJ+aQihiw6UwU35VEYJb\nA3oNL+F5BMm0lncZgQGUWfm893qZJ4Itt4PdWid/sgN6nFMl6UgfRk/InSn4vnlW\n9vf92Tpo2otLgjNBEsPIPMzWlnqEIRoiBAMnF4scaGGTDw5RgDMdtLXO637QYqzu\ns3sBdO9pNevK1T2p7peYyo2qRA4lmUoVlqTObQJUHypqJuIGOmNIrLRM0XWTUP8T\nL9ba4cYY9Z/JJV3zADreJk20KQnNDz0jbxZKgRb78oMQw7jW2FUyPfG9D72MUpVK\nFpd6UiFjdS8W+cRmvvW1Cdj/JwDNRHxvSz+w9wIDAQABo4IBYzCCAV8wEgYDVR0T\nAQH/BAgwBgEB/wIBADAwBgNVHR8EKTAnMCWgI6Ahhh9odHRwOi8vczEuc3ltY2Iu\nY29tL3BjYTMtZzUuY3JsMA4GA1UdDwEB/wQEAwIBBjAvBggrBgEFBQcBAQQjMCEw\nHwYIKwYBBQUHMAGGE2h0dHA6Ly9zMi5zeW1jYi5jb20wawYDVR0gBGQwYjBgBgpg\nhkgBhvhFAQc2MFIwJgYIKwYBBQUHAgEWGmh0dHA6Ly93d3cuc3ltYXV0aC5jb20v\nY3BzMCgGCCsGAQUFBwICMBwaGmh0dHA6Ly93d3cuc3ltYXV0aC5jb20vcnBhMCkG\nA1UdEQQiMCCkHjAcMRowGAYDVQQDExFTeW1hbnRlY1BLSS0xLTUzNDAdBgNVHQ4E\nFgQUX2DPYZBV34RDFIpgKrL1evRDGO8wHwYDVR0jBBgwFoAUf9Nlp8Ld7LvwMAnz\nQzn6Aq8zMTMwDQYJKoZIhvcNAQELBQADggEBAF6UVkndji1l9cE2UbYD49qecxny\nH1mrWH5sJgUs+oHXXCMXIiw3k/eG7IXmsKP9H+IyqEVv4dn7ua/ScKAyQmW/hP4W\nKo8/xabWo5N9Q+l0IZE1KPRj6S7t9/Vcf0uatSDpCr3gRRAMFJSaXaXjS5HoJJtG\nQGX0InLNmfiIEfXzf+YzguaoxX7+0AjiJVgIcWjmzaLmFN5OUiQt/eV5E1PnXi8t\nTRttQBVSK/eHiXgSgW7ZTaoteNTCLD0IX4eRnh8OsN4wUmSGiaqdZpwOdgyA8nTY\nKvi4Os7X1g8RvmurFPW9QaAiY4nxug9vKWNmLT+sjHLF+8fk1A/yO0+MKcc=\n-----END CERTIFICATE-----";
        }
        // Runs before the property check so that the override below can clear the TLS socket
        // factory built here.
        options.setCertificate(certContent);
        // The setting speaker.standin ("127.0.0.1:<httpPort>:<mqttPort>") points the client at the
        // stand-in broker over plain TCP; the pinned certificate stays for the real host.
        String standin = System.getProperty("speaker.standin");
        if (standin != null && !standin.isEmpty()) {
            String[] parts = standin.split(":");
            options.setHost(parts[0]);
            options.setPort(Integer.parseInt(parts[2]));
            options.setSsl(false);
            options.setSocketFactory(null);
        }
        return options;
    }

    /**
     * 创建MqttAndroidClient 并信创建的对象注册CallBack。
     */
    public void initClient(Context context, String clientId) {
        // Same as the overload below, but with options freshly built by createOptions on every
        // call.
        initClient(context, createOptions(), clientId);
    }

    /**
     * 创建MqttAndroidClient 并信创建的对象注册CallBack。
     */
    public void initClient(Context context, MqttClientOptions options, String clientId) {
        LogUtil.d(TAG, "initClient");
        this.context = context;
        this.options = options;
        // The server URI is read once here, so later changes to the options do not move this
        // client; MemoryPersistence keeps in-flight QoS state only in memory. Calling initClient
        // again replaces the stored client and options.
        client = new MqttAndroidClient(this.context, this.options.getServerUri(), clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        callback = new MqttCallbackHandler();
        // Without this callback no connection, message or delivery events would reach the listener
        // lists, and resubscribeAll would never run.
        client.setCallback(callback);//设置回调
    }

    /**
     * 连接服务器
     */
    public void connect(Object userContext, IMqttActionListener listener) {
        LogUtil.d(TAG, "connect userContext = " + userContext + " listener = " + listener);
        try {
            // Passes the stored options, which extend MqttConnectOptions, so reconnect, clean
            // session, timeouts, credentials and socket factory all apply; the outcome arrives
            // later through the listener, and only an immediate MqttException is caught and logged
            // here.
            client.connect(options, userContext, listener);
        } catch (MqttException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "connect e = " + e.getMessage());
        }
    }

    /**
     * 断开服务器连接
     */
    public void disconnect(Object userContext, IMqttActionListener listener) {
        if (client == null) {
            LogUtil.e(TAG, "disConnect mqttAndroidClient == null!!");
            return;
        }
        try {
            // The result arrives through the listener; an immediate MqttException is only printed.
            client.disconnect(userContext, listener);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布默认消息
     */
    public void publish(String topic, String json) {
        // Publishes with QoS 1, not retained and without an action callback.
        publish(topic, json, 1, false, null, null);
    }

    /**
     * 发布消息
     */
    private void publish(String topic, String data, int qos, boolean retained, Object userContext, IMqttActionListener cb) {
        LogUtil.d(TAG, "publish topic = " + topic + " data = " + data);
        if (client == null) {
            LogUtil.e(TAG, "publish mqttAndroidClient == null!!");
            return;
        }
        // A null or empty payload becomes "", so a zero-byte message is sent; getBytes encodes
        // with the platform default charset.
        data = TextUtils.isEmpty(data) ? "" : data;
        try {
            client.publish(topic, data.getBytes(), qos, retained, userContext, cb);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅默认消息,MQTT_QOS默认1
     */
    public void subscribe(String topic) {
        // Goes through the action-listener overload with no callback, so no per-topic message
        // listener is stored and messages reach only the MessageListeners.
        subscribe(topic, 1, null, null);
    }

    /**
     * 订阅消息
     */
    public void subscribe(String topic, int qos, IMqttMessageListener messageListener) {
        LogUtil.d(TAG, "subscribe topic = " + topic + " qos = " + qos + " messageListener = " + messageListener);
        if (client == null) {
            LogUtil.e(TAG, "subscribe mqttAndroidClient == null!!");
            return;
        }
        try {
            client.subscribe(topic, qos, messageListener);
            // Recorded as soon as client.subscribe returns without throwing, before the broker
            // acknowledges the subscription.
            saveSubscription(topic, qos, messageListener);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅消息
     */
    public void subscribe(String topic, int qos, Object userContext, IMqttActionListener cb) {
        LogUtil.d(TAG, "subscribe topic = " + topic + " qos = " + qos + " userContext = " + userContext + " listener = " + cb);
        if (client == null) {
            LogUtil.e(TAG, "subscribe mqttAndroidClient == null!!");
            return;
        }
        try {
            client.subscribe(topic, qos, userContext, cb);
            // Stored with a null message listener; after a reconnect the topic is subscribed
            // through the message-listener overload, and the action listener given here is not
            // kept.
            saveSubscription(topic, qos, null);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订阅消息
     */
    public void unsubscribe(String topic) {
        unsubscribe(topic, null, null);
    }

    /**
     * 取消订阅消息
     */
    public void unsubscribe(String topic, Object userContext, IMqttActionListener cb) {
        if (client == null) {
            LogUtil.e(TAG, "unSubscribe mqttAndroidClient == null!!");
            return;
        }
        try {
            client.unsubscribe(topic, userContext, cb);
            // Dropped from the map once the client call returns, so the topic is no longer
            // subscribed again after a reconnect.
            removeSubscription(topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the client; the singleton, its stored options, subscriptions and listener lists
     * stay as they are.
     */
    public void close() {
        if (client != null) {
            client.close();
        }
    }

    /**
     * 添加监听器，注意，添加后 使用完成必须 remove掉该监听器
     */
    public synchronized void addMessageListener(MessageListener l) {
        // Uses equals, so a listener already present is not added a second time and is notified
        // once per message.
        if (!messageListeners.contains(l)) {
            messageListeners.add(l);
        }
    }

    /**
     * remove添加的消息监听器
     */
    public synchronized void removeMessageListener(MessageListener l) {
        // Removes the one entry equal to l; with duplicates prevented by addMessageListener, no
        // copy is left behind.
        if (messageListeners.contains(l)) {
            messageListeners.remove(l);
        }
    }

    /**
     * Reads the outer listener lists and calls the outer resubscribeAll, so it only works inside
     * an initialised MqttClientApi.
     */
    private class MqttCallbackHandler implements MqttCallbackExtended {
        //连接完成
        @Override
        public void connectComplete(boolean reconnect, String serURI) {
            LogUtil.d(TAG, "connectComplete reconnect = " + reconnect + " serverURI = " + serURI);
            // Listeners are notified before re-subscription starts, and re-subscription runs on
            // both first connects and automatic reconnects.
            for (ConnectionListener l : connectionListeners) {
                l.onConnectComplete(reconnect, serURI);
            }
            //连接完成后重新订阅已经订阅的
            resubscribeAll();
        }

        //连接中断
        @Override
        public void connectionLost(Throwable cause) {
            LogUtil.d(TAG, "connectionLost cause = " + cause);
            // The client is not cleared here; with automatic reconnect set in the defaults, a
            // later connectComplete follows a successful reconnect.
            for (ConnectionListener l : connectionListeners) {
                l.onConnectionLost(cause);
            }
        }

        //消息回调
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            LogUtil.i(TAG, "messageArrived topic = " + topic + " message = " + message);
            // A listener that throws stops the loop, so listeners after it miss this message and
            // the exception leaves messageArrived.
            for (MessageListener l : messageListeners) {
                l.onMessageArrived(topic, message);
            }
        }

        //发布消息回调
        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            LogUtil.i(TAG, "deliveryComplete token = " + token);
            // Receives the token of each published message once the client reports delivery for
            // it.
            for (DeliveryListener l : deliveryListeners) {
                l.onDeliveryComplete(token);
            }
        }
    }

    /**
     * Implementations receive the reconnect flag and server URI from connectComplete, and the
     * cause from connectionLost.
     */
    public interface ConnectionListener {
        void onConnectComplete(boolean reconnect, String serverURI);

        void onConnectionLost(Throwable cause);
    }

    /**
     * Called for every arriving message on any topic, not only topics the implementer subscribed
     * to.
     */
    public interface MessageListener {
        void onMessageArrived(String topic, MqttMessage message);
    }

    /**
     * Called with the delivery token of each completed publish.
     */
    public interface DeliveryListener {
        void onDeliveryComplete(IMqttDeliveryToken token);
    }

    /**
     * MQTT连接完成后重新订阅已经订阅的消息
     */
    private void resubscribeAll() {
        LogUtil.d(TAG, "subscribeWhenConnect subscriptions =" + subscriptions);
        // Only under a clean session, since the broker then drops subscriptions on each new
        // connection; with a persistent session the broker keeps them itself.
        if (options.isCleanSession()) {
            for (Subscription subscription : subscriptions.values()) {
                // saveSubscription finds each topic already present and adds nothing, so the map
                // is not changed while its values are being iterated.
                subscribe(subscription.getTopic(), subscription.getQos(), subscription.getMessageListener());
            }
        }
    }

    /**
     * 保存订阅
     */
    private void saveSubscription(String topic, int qos, IMqttMessageListener messageListener) {
        // The first subscription for a topic wins: subscribe("a", 1, null, null) then
        // subscribe("a", 0, l) keeps QoS 1 and a null listener for re-subscription.
        if (!subscriptions.containsKey(topic)) {
            Subscription subscription = new Subscription(topic, qos, messageListener);
            subscriptions.put(topic, subscription);
        }
    }

    /**
     * 移除保存的订阅
     */
    private void removeSubscription(String topic) {
        // Absent topics are ignored, so unsubscribing a topic that was never recorded leaves the
        // map unchanged.
        if (subscriptions.containsKey(topic)) {
            subscriptions.remove(topic);
        }
    }
}
