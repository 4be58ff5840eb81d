/*
 * Connects the app to the message centre through CommonPushManager and receives that manager's
 * callbacks as its IpushListener. Creating the singleton also registers it with SessionRegister.
 * From then on, every incoming message is handed to SessionRegister.dispatch, and session handlers
 * reach this class back through SessionRegister to send their answers and reports. Outgoing data
 * is built by ServiceProtocolUtil, turned into JSON and sent. Channel state changes go out to
 * every registered MQTT state listener, and the "picked by another device" callback goes to the
 * single global event listener.
 */
package com.altemex.lib.msgcenter;

import android.content.Context;

import com.altemex.lib.listener.IMqttStateListener;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.service.ActionResponse;
import com.altemex.lib.msgcenter.service.BaseRequest;
import com.altemex.lib.msgcenter.service.ServiceProtocolUtil;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.push.CommonPushManager;
import com.altemex.lib.push.bean.PushParam;
import com.altemex.lib.push.intf.IpushListener;
import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.usercenter.interf.IAssistantGlobalEventListener;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.UserSpUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message centre's data channel for the app: opens it through CommonPushManager for the bound
 * device, hands the messages that arrive to the session handlers (SessionRegister), carries their
 * answers and reports up, and tells the MQTT state and the "logged in elsewhere" event to the
 * app's listeners.
 */
public class DataChannelManager implements IpushListener {
    private static final String TAG = "DataChannelManager";
    /**
     * Created lazily by the synchronized getter, so at most one instance exists per process.
     */
    private static DataChannelManager instance;

    /**
     * Holds the application context when there is one, so the singleton does not keep a
     * shorter-lived context such as an Activity. It falls back to the given context only when
     * getApplicationContext returns null.
     */
    private final Context context;
    /**
     * Copy-on-write, so the channel callbacks walk a snapshot while listeners are added or
     * removed.
     */
    private final List<IMqttStateListener> mqttStateListeners = new CopyOnWriteArrayList<>();
    /**
     * Only one global listener is kept. Setting a new one replaces the old, and setting null drops
     * the event.
     */
    private IAssistantGlobalEventListener globalEventListener;

    private DataChannelManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Registering here means the push callbacks reach this class only after the first
        // getDataChannelManager call. Before that call, SessionRegister.getUpDownMessageManager
        // also returns null.
        CommonPushManager.getInstance().setListener(this);
        SessionRegister.setUpDownMessageManager(this);
    }

    public static synchronized DataChannelManager getDataChannelManager(Context context) {
        // Only the first caller's context is used; the context passed in later calls is ignored.
        if (instance == null) {
            instance = new DataChannelManager(context);
        }
        return instance;
    }

    /**
     * Opens the channel for the bound device with the current access token. With isUserLogin
     * false an existing channel only reconnects.
     */
    public void openDataChannel(boolean isUserLogin) {
        // The app key, token and udid are read when this is called, not when the manager is
        // created. Call it after login has stored them; a later call picks up a refreshed token.
        PushParam pushParam = new PushParam();
        pushParam.setAppKey(UserSpUtil.getDeviceAppKey());
        pushParam.setToken(TokenManger.getInstance().getAccessToken());
        pushParam.setUdid(UserSpUtil.getDeviceId());
        pushParam.setUserLogin(isUserLogin);
        LogMgr.d(TAG, "openDataChannel udid=" + pushParam.getUdid());
        CommonPushManager.getInstance().initPushClient(context, pushParam);
    }

    public void setGlobalEventListener(IAssistantGlobalEventListener listener) {
        this.globalEventListener = listener;
    }

    public void setMqttStateChangeListener(IMqttStateListener listener) {
        // Null is ignored, and a listener added twice is notified only once.
        if (listener != null && !mqttStateListeners.contains(listener)) {
            mqttStateListeners.add(listener);
        }
    }

    public void removeMqttStateChangeListener(IMqttStateListener listener) {
        mqttStateListeners.remove(listener);
    }

    /**
     * Answers a cloud command: the header type is the command, the data the response.
     */
    public void reponseCloudCommandWithoutAck(String command, ActionResponse actionResponse) {
        // Goes through the same send path as the reports: the request is built by
        // ServiceProtocolUtil, then sent without waiting for any answer.
        send(ServiceProtocolUtil.getReqContent(command, actionResponse));
    }

    /**
     * Reports a device setting and waits for the cloud's action response carrying actionId.
     */
    public void onReportDeviceStatusWithAck(String settingState, String actionId, AltemexDeviceCommand command) {
        // The settingState becomes the request type. The actionId is set on the header after
        // building, so the cloud's action response can be matched back to this report by that id.
        BaseRequest<AltemexDeviceCommand> request = ServiceProtocolUtil.getReqContent(settingState, command);
        request.getRequestHeader().setActionId(actionId);
        send(request);
    }

    public void onReportDeviceStatusWithAckWithOutAck(String settingState, AltemexDeviceCommand command) {
        // Same as the report above, but the header's actionId stays null, so no answer is matched
        // to this report.
        send(ServiceProtocolUtil.getReqContent(settingState, command));
    }

    /**
     * All outgoing messages pass through here: the whole request, header and data, is turned into
     * one JSON string and handed to CommonPushManager.
     */
    private void send(BaseRequest<?> request) {
        CommonPushManager.getInstance().sendMessage(JsonTool.toJson(request));
    }

    @Override
    public void onChannelConnected() {
        // Listeners are called in the order they were registered, on whatever thread the push
        // manager calls back on.
        for (IMqttStateListener listener : mqttStateListeners) {
            listener.onMqttConnect();
        }
    }

    @Override
    public void onChannelDisConnected() {
        for (IMqttStateListener listener : mqttStateListeners) {
            listener.onMqttDisConnected();
        }
    }

    @Override
    public void onChannelConnectFailed() {
        for (IMqttStateListener listener : mqttStateListeners) {
            listener.onMqttConnectFailed();
        }
    }

    @Override
    public void onReceivedMsg(String type, String message) {
        // The type is only logged. Routing depends solely on the message body, which
        // SessionRegister parses.
        LogMgr.d(TAG, "onReceivedMsg " + type + ": " + message);
        SessionRegister.dispatch(message);
    }

    @Override
    public void onOtherDevicesPicked(String otherName) {
        // Passes the other device's name with EVENT_CURRENT_USER_LOGIN_OTHER; with no listener
        // set, the event is lost.
        if (globalEventListener != null) {
            globalEventListener.onUserGlobalEvent(IAssistantGlobalEventListener.EVENT_CURRENT_USER_LOGIN_OTHER, otherName);
        }
    }
}
