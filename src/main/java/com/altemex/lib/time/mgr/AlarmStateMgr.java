/*
 * Receives reminder commands from the session layer and forwards them, with their operation name,
 * to registered listeners. The single instance, created on the first getInstance() call through
 * SingleFactory, hands itself to SessionRegister as "memoryManager". For a message with what == 2,
 * the accelerate value becomes the operation name and the parameter JSON object is parsed into an
 * AlarmReminder. The OPERATE_MEMO_* constants name operations, but dispatch passes any operation
 * string on unchecked, leaving listeners to match it.
 */
package com.altemex.lib.time.mgr;

import android.os.Message;

import com.google.gson.JsonObject;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.time.listener.IAlarmStateChangeListener;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmStateMgr extends SessionExecuteHandler {

    private static final String TAG = "AlarmStateMgr";
    public static final String OPERATE_MEMO_ADD = "add";
    public static final String OPERATE_MEMO_DELETE = "delete";
    public static final String OPERATE_MEMO_UPDATE = "update";
    public static final String OPERATE_MEMO_DELETE_BY_TYPE = "deleteByType";
    public static final String OPERATE_MEMO_DELETE_ALL = "deleteAll";
    public static final String OPERATE_MEMO_GET_ALL = "getAll";

    /**
     * Copy-on-write: each dispatch loops over a snapshot, so adding or removing listeners
     * meanwhile is allowed and affects only later dispatches.
     */
    private List<IAlarmStateChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();

    private AlarmStateMgr() {
        SessionRegister.associateSessionCenter("memoryManager", this);
    }

    public static AlarmStateMgr getInstance() {
        return SingleFactory.instant;
    }

    /**
     * Skips null and listeners already registered, so each listener gets one callback per command.
     */
    public void setAlarmStateChangeListener(IAlarmStateChangeListener listener) {
        if (listener != null) {
            if (!mChangeListeners.contains(listener)) {
                mChangeListeners.add(listener);
            }
        }
    }

    public void removeAlarmStateChangeListener(IAlarmStateChangeListener listener) {
        if (listener != null) {
            if (mChangeListeners.contains(listener)) {
                mChangeListeners.remove(listener);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 2 are ignored.
        switch (msg.what) {
            case 2:
                getHandMessage(msg);
                break;
            default:
                break;
        }
    }


    private void getHandMessage(Message msg) {
        dispatchMemoControlCommand((DstServiceProfile) msg.obj);
    }

    private void dispatchMemoControlCommand(DstServiceProfile pkg) {
        if (pkg == null) {
            LogMgr.d(TAG, "dispatchMemoControlCommand command is null");
            return;
        }
        String operate = pkg.getAccelerate().getValuse();
        // The cast throws ClassCastException unless the parameter is a Gson JsonObject.
        JsonObject arg = (JsonObject) pkg.getParameter();

        LogMgr.d(TAG, "--->>dispatchMemoControlCommand operate:" + JsonTool.toJson(arg));

        AlarmReminder alarmReminder = JsonTool.fromJson(arg, AlarmReminder.class);
        // If parsing gives null, no listener is called.
        if (alarmReminder == null) {
            LogMgr.d(TAG, "dispatchMemoControlCommand get alarmReminder is null");
            return;
        }
        if (mChangeListeners != null) {
            // Listeners run synchronously in registration order; an exception from one stops the
            // loop before the rest.
            for (IAlarmStateChangeListener listener : mChangeListeners) {
                listener.onAlarmStateChange(operate, alarmReminder);
            }
        }
    }


    /**
     * The holder is initialized only when getInstance() first reads it, and the JVM does that
     * once, so registration happens a single time.
     */
    private static final class SingleFactory {
        protected static AlarmStateMgr instant = new AlarmStateMgr();
    }
}
