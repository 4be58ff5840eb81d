/*
 * Keeps one MQTT push connection alive and routes its traffic. createChannel fetches broker
 * credentials and a client id on a background HandlerThread, derives the topics and broker URL,
 * then posts MQTT_CONNECT_PREPARED to a Handler bound to the calling thread. handleMessage there
 * drives startConnect, and a successful connect subscribes, reports online and notifies the
 * ChannelListener. Paho callbacks post lost connections and incoming payloads back to that same
 * Handler, so parsing and most listener calls run on the creating thread. The client, mqttParam
 * and channelParams fields are shared between the task thread, Paho threads and the creating
 * thread.
 */
package com.altemex.lib.push.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.altemex.lib.push.bean.ChannelExtraListener;
import com.altemex.lib.push.constant.NetConstantSwitch;
import com.altemex.lib.push.mqtt.bean.ChangeMessage;
import com.altemex.lib.push.mqtt.bean.ChannelParams;
import com.altemex.lib.push.mqtt.bean.ClientInfo;
import com.altemex.lib.push.mqtt.bean.MessageParam;
import com.altemex.lib.push.mqtt.bean.MqttClientParam;
import com.altemex.lib.push.mqtt.bean.MqttConnection;
import com.altemex.lib.push.mqtt.bean.MqttMessage;
import com.altemex.lib.push.mqtt.bean.OnlineMessage;
import com.altemex.lib.push.mqtt.bean.RegisterParam;
import com.altemex.lib.push.mqtt.bean.ReportMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Acts as its own Handler.Callback, so every message sent to connectHandler lands in
 * handleMessage.
 */
public class MqttTransportChannel implements Handler.Callback {
    private static final String TAG = "MqttTransportChannel";

    private Context context;
    /**
     * Message codes sent to connectHandler and dispatched in handleMessage: connect failure, ready
     * to connect, connect success, a reconnect request, a live payload and the unread history
     * list.
     */
    private static final int MQTT_CONNECT_FAIL = -1;
    private static final int MQTT_CONNECT_PREPARED = 0;
    private static final int MQTT_CONNECT_SUCCESS = 1;
    private static final int MQTT_RECONNECT = 2;
    private static final int MQTT_RECEIVED_MSG = 5;
    private static final int MQTT_RECEIVED_UNREAD_MSG = 6;
    /**
     * Receives the unread history; each pullUnreadMessage call overwrites it, and it is read only
     * when the result message is handled.
     */
    private ChannelExtraListener channelExtraListener;
    /**
     * A new empty instance is made by every createChannel, and registerMsgCenter fills it from the
     * server's answer.
     */
    private MqttClientParam mqttParam;
    /**
     * Replaced by connect whenever no connected client exists; read from the task thread, Paho
     * threads and the caller's thread.
     */
    private MqttAsyncClient client;
    /**
     * Bound to the looper of the thread that calls createChannel, which must therefore have one;
     * all state messages are handled on that thread.
     */
    private Handler connectHandler;
    private HandlerThread taskThread;
    /**
     * Serial queue on taskThread: registration, connect and reconnect run here one at a time, so
     * the blocking connect never holds up connectHandler's thread.
     */
    private Handler taskHandler;
    /**
     * Topic prefixes completed with the client id; for example, id abc gives subscribe topic
     * s2c/msg/abc and publish topic c2s/msg/abc.
     */
    private String baseSubscribe = "s2c/msg/";
    private String basePublish = "c2s/msg/";
    private ChannelParams channelParams;
    /*渠道监听器*/
    protected ChannelListener listener;

    public static String WEB_URL = "http://203.0.113.1:8080";

    /**
     * Disconnects any connected client first so the channel starts over, then builds the handlers.
     * With null params the handlers exist but no registration is queued, so nothing connects.
     */
    public void createChannel(Context context, ChannelParams channelParams) {
        closeChannel();
        createChannel(context);
        if (channelParams == null) {
            Log.e(TAG, "createChannel param is null");
            return;
        }
        this.channelParams = channelParams;
        registerMsgCenter();
    }

    /**
     * Creates a new HandlerThread and a fresh mqttParam on every call; the task handler runs on
     * that thread's looper.
     */
    private void createChannel(Context context) {
        this.context = context;
        connectHandler = new Handler(this);
        taskThread = new HandlerThread(TAG);
        taskThread.start();
        taskHandler = new Handler(taskThread.getLooper());
        mqttParam = new MqttClientParam();
    }

    public void closeChannel() {
        disconnect();
    }

    private void registerMsgCenter() {
        // Drops queued work that has not started yet, such as a pending reconnect, so this
        // registration is the next task to run.
        taskHandler.removeCallbacksAndMessages(null);
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                // An already connected client is kept, and no new credentials are fetched.
                if (client != null && client.isConnected()) {
                    Log.d(TAG, "connect is already connected");
                } else {
                    Log.d(TAG, "query mqtt connection info, params = " + channelParams.toString());

                    RegisterParam registerParam = new RegisterParam();
                    registerParam.setAppKey(channelParams.getAppKey());
                    registerParam.setAppSecret(channelParams.getAppSecret());
                    registerParam.setTcDeviceId(channelParams.getTcDeviceId());
                    registerParam.setToken(channelParams.getToken());
                    registerParam.setUdid(channelParams.getUdid());
                    registerParam.setAppOsType(channelParams.getAppOsType());

                    // Asks MqttMsgHelper for the broker credentials, client id and connection
                    // details; this runs on the task thread.
                    MqttMessage message = MqttMsgHelper.registerMqtt(registerParam);
                    Log.d(TAG, "mqtt connection info : " + message);

                    // Without a result nothing is posted, so no connect is attempted and no
                    // failure callback reaches the listener; a new registerMsgCenter call is
                    // needed to retry.
                    if (message != null && message.getResult() != null) {
                        MqttConnection mqttConnection = message.getResult().getConnection();

                        String clientId = message.getResult().getClientId();

                        mqttParam.setUserName(mqttConnection.getUsername());
                        mqttParam.setPassWord(mqttConnection.getPassword());
                        mqttParam.setClientId(clientId);
                        mqttParam.setSubscribe(new String[]{baseSubscribe + clientId});
                        mqttParam.setPublish(basePublish + clientId);
                        String uri;
                        if (NetConstantSwitch.isOuter()) {
                            uri = mqttConnection.getProtocol() + "://" + mqttConnection.getIp() + ":" + mqttConnection.getPort();
                        } else {
                            uri = mqttConnection.getProtocol() + "://" + NetConstantSwitch.standInBroker("203.0.113.2:1883");
                        }
                        mqttParam.setConnectUrl(uri);
                        Log.d(TAG, "connect param: url = " + mqttParam.getConnectUrl() + ", clientId = " + mqttParam.getClientId());
                        // Hands over to the creating thread, whose handleMessage starts the
                        // connect.
                        connectHandler.sendEmptyMessage(MQTT_CONNECT_PREPARED);
                    }
                }
            }
        });
    }

    private void startConnect() {
        // Unlike registerMsgCenter and reconnect, this does not clear the task queue, so the
        // connect runs after whatever is already queued.
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = connect(mqttParam);
                if (isSuccess) {
                    // Subscribes with QoS 2 only after a successful connect; success is reported
                    // without waiting on the subscribe token.
                    subscriber(mqttParam.getSubscribe(), new int[]{2});
                    connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
                } else {
                    Log.e(TAG, "start connect mqttServer is fail");
                }
            }
        });
    }

    /**
     * Returns true at once when a connected client exists. Otherwise it builds a new client and
     * blocks this thread until the connect finishes or fails. Each failure also posts
     * MQTT_CONNECT_FAIL, so callers do not report it again.
     */
    private boolean connect(MqttClientParam clientParam) {
        boolean isSuccess = true;
        if (client == null || !client.isConnected()) {
            try {
                client = new MqttAsyncClient(clientParam.getConnectUrl(), clientParam.getClientId(), null);
            } catch (Exception e) {
                Log.e(TAG, "连接mqtt出错 : " + e.getMessage(), e);
                connectHandler.sendEmptyMessage(MQTT_CONNECT_FAIL);
                return false;
            }
            Log.e(TAG,"connect thread---->"+Thread.currentThread().getName());
            MqttConnectOptions options = new MqttConnectOptions();
            // A persistent session: per the MQTT standard, the broker keeps subscriptions and
            // queued QoS 1 and 2 messages for this client id between connections.
            options.setCleanSession(false);
            options.setUserName(clientParam.getUserName());
            options.setPassword(clientParam.getPassWord().toCharArray());
            // Connect waits at most 30 seconds; keep-alive pings every 60 seconds let both sides
            // notice a dead link.
            options.setConnectionTimeout(30);
            options.setKeepAliveInterval(60);
            // Set before connect, so the callback is already in place for the first deliveries of
            // the persistent session.
            client.setCallback(new MqttCall());
            try {
                Log.d(TAG, "mqtt connecting, params = " + clientParam.toString());
                // waitForCompletion turns the asynchronous connect into a blocking one, which is
                // why connect is only ever posted to the task thread.
                client.connect(options).waitForCompletion();
            } catch (Exception e) {
                Log.e(TAG, "连接mqtt出错 : " + e.getMessage(), e);
                connectHandler.sendEmptyMessage(MQTT_CONNECT_FAIL);
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Paho invokes these methods on its own client threads, not on connectHandler's thread.
     */
    private class MqttCall implements MqttCallback {
        /**
         * The disconnect callback runs directly on the Paho thread, unlike the other listener
         * calls; the reconnect itself is then scheduled through connectHandler.
         */
        @Override
        public void connectionLost(Throwable throwable) {
            Log.d(TAG, "connectionLost cause:" + throwable);
            if (listener != null) {
                listener.onChannelDisConnected();
            }
            connectHandler.sendEmptyMessage(MQTT_RECONNECT);
        }

        /**
         * Payload bytes are decoded with the platform default charset and passed as a string to
         * connectHandler, where receivedData parses them.
         */
        @Override
        public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage mqttMessage) {
            try {
                String message = new String(mqttMessage.getPayload());
                Log.d(TAG, "messageArrived topic:" + topic + ",message:" + message);
                Message msg = Message.obtain();
                msg.what = MQTT_RECEIVED_MSG;
                msg.obj = message;
                connectHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.d(TAG, "messageArrived get msgBody exception:" + e);
            }
        }

        /**
         * Only logs publish confirmations; a failure to read the token details is ignored.
         */
        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            try {
                Log.d(TAG, "deliveryComplete clientId = " + iMqttDeliveryToken.getClient().getClientId()
                        + ", topic = " + Arrays.toString(iMqttDeliveryToken.getTopics())
                        + ", msgId = " + iMqttDeliveryToken.getMessageId()
                        + " message:" + iMqttDeliveryToken.getMessage());
            } catch (MqttException e) {
            }
        }
    }

    /**
     * Fetches the first page of at most 20 unread messages on a new thread and posts their msg
     * strings as MQTT_RECEIVED_UNREAD_MSG. A missing mqttParam, a null response or a null result
     * leaves messageList null, so nothing is delivered. A null list inside the result delivers an
     * empty list.
     */
    public void pullUnreadMessage(ChannelExtraListener listener) {
        this.channelExtraListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> messageList = null;
                try {
                    if (mqttParam == null) {
                        Log.d(TAG, "pullUnreadMessage mqttParam is null");
                        return;
                    }
                    MessageParam messageParam = new MessageParam();
                    messageParam.setPageNo(1);
                    messageParam.setPageSize(20);
                    messageParam.setClientId(mqttParam.getClientId());
                    messageParam.formateParam();
                    MqttMessage mqttMessage = MqttMsgHelper.getUnreadMessages(messageParam);
                    Log.d(TAG, "pullUnreadMessage message:" + mqttMessage);
                    List<ChangeMessage> array = mqttMessage.getResult().getList();
                    messageList = new ArrayList<>();
                    if (array != null) {
                        for (ChangeMessage mqttMsg : array) {
                            messageList.add(mqttMsg.getMsg());
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "pullUnreadMessage e:" + e);
                    e.printStackTrace();
                } finally {
                    // Runs even after the early return or an exception; a null list means the
                    // fetch did not get past the response, so nothing is posted.
                    if (messageList != null) {
                        Message msg = Message.obtain();
                        msg.what = MQTT_RECEIVED_UNREAD_MSG;
                        msg.obj = messageList;
                        connectHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the asynchronous subscribe token, or null when there is no client or subscribe
     * throws; callers here do not wait on it.
     */
    public IMqttToken subscriber(String[] topic, int[] qos) {
        IMqttToken token = null;
        try {
            if (client != null) {
                Log.d(TAG, "mqtt subscriber topics = " + Arrays.toString(topic));
                token = client.subscribe(topic, qos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Same contract as subscriber: a null token when there is no client or the call throws.
     */
    public IMqttToken unSubscriber(String[] topic) {
        IMqttToken token = null;
        try {
            if (client != null) {
                Log.d(TAG, "mqtt unSubscriber topics = " + Arrays.toString(topic));
                token = client.unsubscribe(topic);
            }
        } catch (Exception e) {
            Log.d(TAG, "unSubscriber error : ", e);
        }
        return token;
    }

    /**
     * Starts an asynchronous disconnect and returns its token, or null when no connected client
     * exists; the client object and the task thread are left in place.
     */
    public IMqttToken disconnect() {
        try {
            if (client != null && client.isConnected()) {
                Log.d(TAG, "client disconnect mqtt");
                return client.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears queued tasks, then retries connect on the task thread every 5 seconds while any
     * network is connected. For example, two failures and then a success give two
     * onChannelConnectFail calls, about 10 seconds of sleeping, then subscription and
     * MQTT_CONNECT_SUCCESS. If the network is down, the loop ends without success and nothing
     * reschedules it.
     */
    private void reconnect() {
        taskHandler.removeCallbacksAndMessages(null);
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "reconnect mqtt, isNetworkConnected = " + isNetworkConnected(context));
                // The task thread stays inside this loop, so other posted tasks wait until it
                // ends.
                while (isNetworkConnected(context)) {
                    boolean isSuccess = connect(mqttParam);
                    Log.d(TAG, "reconnect isSuccess:" + isSuccess);
                    if (!isSuccess) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        subscriber(mqttParam.getSubscribe(), new int[]{2});
                        connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
                        break;
                    }
                }
            }
        });
    }

    /**
     * True when any network reported by ConnectivityManager is in the CONNECTED state; a null or
     * empty array gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    isConnected = true;
                    break;
                }
            }
        }
        return isConnected;
    }

    /**
     * Wraps data.toString() in a ReportMessage that carries the channel token, serializes it to
     * JSON with Gson and publishes it on the c2s topic. A string that is already JSON, as from
     * sendOnlineMessage, is therefore embedded as the escaped msg field.
     */
    public void sendData(Object data) {
        if (channelParams != null && mqttParam != null) {
            ReportMessage reportMessage = new ReportMessage();
            reportMessage.setToken(channelParams.getToken());
            reportMessage.setMsg(data.toString());
            Gson gson = new Gson();
            String sendMsg = gson.toJson(reportMessage);
            String publish = mqttParam.getPublish();
            Log.d(TAG, "sendData, topic = " + publish + " data = " + sendMsg);
            sendMessage(publish, sendMsg.getBytes());
        } else {
            // Without channelParams there is nothing to register with, so the data is only logged
            // and dropped.
            if (channelParams == null) {
                Log.e(TAG, "sendData error : channelParams == null");
            } else {
                Log.e(TAG, "sendData error : mqttParam == null, reconnecting mqtt");
                registerMsgCenter();
            }
        }
    }

    /**
     * Publishes with QoS 1 and no retain flag. When not connected, the payload is not kept: only a
     * reconnect is started, and null is returned.
     */
    private IMqttToken sendMessage(String topic, byte[] msg) {
        IMqttToken ret = null;
        try {
            if (client != null && client.isConnected()) {
                ret = client.publish(topic, msg, 1, false);
            } else {
                Log.w(TAG, "not connected, reconnect to server");
                reconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "sendMessage error : " + e.getMessage(), e);
        }
        return ret;
    }

    /**
     * Runs connect on the task thread once createChannel has made mqttParam, and returns at once
     * if still connected. This path neither subscribes nor posts MQTT_CONNECT_SUCCESS, while a
     * failed attempt still posts MQTT_CONNECT_FAIL.
     */
    public void connenctWhenForground() {
        if (mqttParam != null) {
            Log.d(TAG, "connenctWhenForground mqttParam:" + mqttParam);
            taskHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG,"onnenctWhenForground thread---->"+Thread.currentThread().getName());
                    connect(mqttParam);
                }
            });
        }
    }

    /**
     * Runs on connectHandler's thread, so every listener callback except the disconnect one runs
     * there. Returning false lets the Handler's own handleMessage run after this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MQTT_CONNECT_PREPARED:
                Log.d(TAG, "start conenct mqtt Server");
                startConnect();
                break;
            case MQTT_RECONNECT:
                reconnect();
                break;
            case MQTT_CONNECT_SUCCESS:
                // Reports the client online over MQTT before telling the listener.
                sendOnlineMessage(true);
                if (null != listener) {
                    listener.onChannelConnected();
                }
                Log.d(TAG, "mqtt conenct is Success");
                break;
            case MQTT_CONNECT_FAIL:
                if (null != listener) {
                    listener.onChannelConnectFail();
                }
                Log.d(TAG, "mqtt conenct is fail");
                break;
            case MQTT_RECEIVED_MSG:
                Object obj = msg.obj;
                receivedData(obj);
                break;
            case MQTT_RECEIVED_UNREAD_MSG:
                if (channelExtraListener != null) {
                    // msg.obj is the List<String> built by pullUnreadMessage; the listener field
                    // is read now, so the most recently set one receives it.
                    channelExtraListener.onAutoReceivedMessage("history", (List<String>) msg.obj);
                }
                break;
        }
        return false;
    }

    /**
     * The raw text is first searched for the markers uc_9002 and uc_9001. A match with a listener
     * set is delivered as type 2 carrying just the marker, while a match without a listener falls
     * through to JSON parsing. Other text is parsed into ChangeMessage and its msg is delivered as
     * type 1; unparsable text yields no callback.
     */
    public void receivedData(Object data) {
        if (data != null) {
            String message = data.toString();
            Log.d(TAG, "receivedData message:" + message);
            if (message.contains("uc_9002")) {
                if (null != listener) {
                    listener.onReceivedMsg(2, "uc_9002");
                    return;
                }
            } else if (message.contains("uc_9001")) {
                if (null != listener) {
                    listener.onReceivedMsg(2, "uc_9001");
                    return;
                }
            }
            ChangeMessage responseMsg = null;
            try {
                Gson gson = new Gson();
                responseMsg = gson.fromJson(message, ChangeMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "responseMsg:" + responseMsg);
            if (null != listener && null != responseMsg) {
                listener.onReceivedMsg(1, responseMsg.getMsg());
            }
        }
    }

    /**
     * Builds the presence report: event type 1 for online and 2 otherwise, plus the client id, the
     * udid and app key from channelParams, and fixed passport and subsystem values. The JSON is
     * sent through sendData, which wraps it again.
     */
    private void sendOnlineMessage(boolean onlineState) {
        if (mqttParam == null) {
            Log.d(TAG, "sendOnlineMessage mqttParam:" + mqttParam);
            return;
        }
        OnlineMessage onlineMessage = new OnlineMessage();
        onlineMessage.setClientId(mqttParam.getClientId());
        if (onlineState) {
            onlineMessage.setEventType(1);
        } else {
            onlineMessage.setEventType(2);
        }
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setUdid(channelParams.getUdid());
        clientInfo.setAppKey(channelParams.getAppKey());
        clientInfo.setPassportId(0L);
        clientInfo.setSubsystemId(9);
        clientInfo.setExtras("");
        onlineMessage.setClientInfo(clientInfo);
        Gson gson = new Gson();
        String sendMsg = gson.toJson(onlineMessage);
        sendData(sendMsg);
    }

    /**
     * Can be set before or after createChannel, because each callback reads the field when it
     * fires.
     */
    public void setChannelListener(ChannelListener channelListener) {
        this.listener = channelListener;
    }
}
