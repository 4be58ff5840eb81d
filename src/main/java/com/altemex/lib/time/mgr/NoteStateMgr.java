/*
 * Works like the reminder dispatcher, but for notes. The single instance, built on the first
 * getInstance() call through SingleFactory, hands itself to SessionRegister as "noteManager". For
 * each message with what == 2, it parses the profile's parameter into a NoteInfo and calls every
 * registered listener with the operation name and that note. The OPERATE_NOTE_* names are not
 * checked; any operation string is passed on.
 */
package com.altemex.lib.time.mgr;

import android.os.Message;

import com.google.gson.JsonObject;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.time.listener.INoteStateListener;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteStateMgr extends SessionExecuteHandler {

    private static final String TAG = "NoteSateMgr";
    public static final String OPERATE_NOTE_ADD = "addNote";
    public static final String OPERATE_NOTE_DELETE = "deleteNote";
    public static final String OPERATE_NOTE_UPDATE = "updateNote";
    public static final String OPERATE_NOTE_DELETE_ALL = "deleteAllNote";
    public static final String OPERATE_NOTE_GET_ALL = "getAllNote";

    /**
     * Copy-on-write, so registration changes during a dispatch neither throw nor alter the
     * snapshot being iterated.
     */
    private List<INoteStateListener> mListeners = new CopyOnWriteArrayList<>();

    private NoteStateMgr() {
        SessionRegister.associateSessionCenter("noteManager", this);
    }

    private static final class SingleFactory {
        protected static NoteStateMgr instant = new NoteStateMgr();
    }

    /**
     * Null and duplicate listeners are ignored, so one listener gets one callback per command.
     */
    public void setNoteStateListener(INoteStateListener listener) {
        if (listener != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener during a dispatch does not stop its callback for that dispatch, since
     * the loop holds a snapshot.
     */
    public void removeNoteStateListener(INoteStateListener listener) {
        if (listener != null) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    public static NoteStateMgr getInstance() {
        return SingleFactory.instant;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                dispatchNoteControlCommand((DstServiceProfile) msg.obj);
                break;
            default:
                break;
        }
    }


    private void dispatchNoteControlCommand(DstServiceProfile pkg) {
        if (pkg == null) {
            LogMgr.d(TAG, "dispatchNoteControlCommand command is null");
            return;
        }
        String operate = pkg.getAccelerate().getValuse();
        // The parameter must be a Gson JsonObject, or this cast throws ClassCastException.
        JsonObject arg = (JsonObject) pkg.getParameter();

        LogMgr.d(TAG, "--->>dispatchNoteControlCommand operate:" + operate);

        NoteInfo noteInfo = JsonTool.fromJson(arg, NoteInfo.class);
        // A null parse result ends dispatch with only a log line.
        if (noteInfo == null) {
            LogMgr.d(TAG, "dispatchNoteControlCommand get alarmReminder is null");
            return;
        }
        if (mListeners != null) {
            for (INoteStateListener listener : mListeners) {
                // Callbacks are synchronous and ordered; an exception in one listener skips the
                // remaining ones.
                listener.onNoteStateChange(operate, noteInfo);
            }
        }
    }
}
