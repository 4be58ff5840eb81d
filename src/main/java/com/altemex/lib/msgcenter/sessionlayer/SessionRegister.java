/*
 * Keeps a static map from session name to SessionExecuteHandler, filled by associateSessionCenter,
 * and a reference to the DataChannelManager that registers itself here. DataChannelManager calls
 * dispatch with every incoming JSON string. dispatch parses it with Gson, decides between a device
 * command and session data by whether a "capability" key is present, and posts each part to the
 * named handler's main-thread queue through send. Handlers reply by fetching the manager from
 * getUpDownMessageManager. All state is static and safe to reach from any thread.
 */
package com.altemex.lib.msgcenter.sessionlayer;

import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altemex.lib.msgcenter.DataChannelManager;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.bean.SessionData;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the message centre's messages to the session handlers by session name, and gives the
 * handlers the channel that carries their answers up.
 * <p>
 * A message is either a device command, {"capability":"deviceManagement","operation":"online",
 * "parameter":{...}}, for the session its capability names (what 0), or session data,
 * {"dstService":{"name":"enjoyMusic","accelerate":{"valuse":"playingMusic"},"parameter":{...}},
 * "actionResponse":{...}}, for the session dstService names: the action response as what 1, the
 * service event as what 2. Messages for a session nobody registered are dropped.
 */
public final class SessionRegister {
    private static final String TAG = "SessionRegister";
    /**
     * A ConcurrentHashMap, so it rejects null keys and values, and registration and lookup may run
     * on different threads.
     */
    private static final Map<String, SessionExecuteHandler> sessions = new ConcurrentHashMap<>();
    /**
     * Volatile, so a manager set on one thread is seen by handlers reading it on the main thread.
     */
    private static volatile DataChannelManager upDownMessageManager;

    private SessionRegister() {
    }

    public static void associateSessionCenter(String sessionName, SessionExecuteHandler handler) {
        // A second registration under the same name replaces the first handler. A null name or
        // handler throws here.
        sessions.put(sessionName, handler);
    }

    /**
     * Null until the data channel manager has been created.
     */
    public static DataChannelManager getUpDownMessageManager() {
        return upDownMessageManager;
    }

    public static void setUpDownMessageManager(DataChannelManager manager) {
        upDownMessageManager = manager;
    }

    public static void dispatch(String message) {
        JsonObject root;
        try {
            // Text that is not JSON, or JSON that is not an object such as a bare array, is logged
            // and dropped here.
            root = new JsonParser().parse(message).getAsJsonObject();
        } catch (Exception e) {
            LogMgr.e(TAG, "not a session message: " + message);
            return;
        }
        // Any "capability" key makes the message a device command. For example,
        // {"capability":"deviceManagement",...} goes to the handler registered as
        // "deviceManagement".
        if (root.has("capability")) {
            AltemexDeviceCommand<JsonObject> command = JsonTool.fromJson(root,
                    new TypeToken<AltemexDeviceCommand<JsonObject>>() {
                    }.getType());
            // If capability is JSON null, the session name is null and send drops the command.
            send(command.getCapability(), SessionExecuteHandler.WHAT_DEVICE_COMMAND, command);
            return;
        }
        SessionData<JsonObject> data = JsonTool.fromJson(root, new TypeToken<SessionData<JsonObject>>() {
        }.getType());
        // Session data without a dstService has no session name, so it is dropped.
        if (data.getDstService() == null) {
            LogMgr.e(TAG, "session message without service: " + message);
            return;
        }
        String name = data.getDstService().getName();
        // One message can give two posts to the same handler. The action response is posted before
        // the service event, and a Handler processes them in that order.
        if (data.getActionResponse() != null) {
            send(name, SessionExecuteHandler.WHAT_ACTION_RESPONSE, data.getActionResponse());
        }
        // A dstService without accelerate yields no service event, even though its action response
        // may still have been posted.
        if (data.getDstService().getAccelerate() != null) {
            send(name, SessionExecuteHandler.WHAT_SERVICE_EVENT, data.getDstService());
        }
    }

    private static void send(String sessionName, int what, Object obj) {
        // The null check comes first because ConcurrentHashMap.get throws on a null key.
        SessionExecuteHandler handler = sessionName == null ? null : sessions.get(sessionName);
        if (handler == null) {
            LogMgr.d(TAG, "no session registered for " + sessionName);
            return;
        }
        // obtainMessage takes a Message from Android's pool with the handler as its target, and
        // the object is passed through unchanged.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
}
