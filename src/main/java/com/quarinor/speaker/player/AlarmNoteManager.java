/*
 * Lazily created singleton that forwards alarm and note requests to UnisTimeMgrAssistant and a
 * device-reset request to UnisDeviceAssistant. It keeps no state besides its own instance and does
 * no checking or transformation. Every argument and callback is passed through unchanged, so
 * results and errors arrive only through the given HttpResultCallback.
 */
package com.quarinor.speaker.player;

import com.quarinor.speaker.callback3.HttpResultCallback;
import com.altemex.lib.UnisDeviceAssistant;
import com.altemex.lib.UnisTimeMgrAssistant;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.List;

/**
 * 闹钟便笺的操作
 *
 */
public class AlarmNoteManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile AlarmNoteManager instance;

    private AlarmNoteManager() {
    }

    public static AlarmNoteManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AlarmNoteManager.class) {
                if (instance == null) {
                    instance = new AlarmNoteManager();
                }
            }
        }

        return instance;

    }

    /**
     *  获取所有的闹钟
     *
     * @param pageNo
     * @param pageSize
     * @param commListener
     */
    public void getAllAlarms(String pageNo, String pageSize,
                                    final HttpResultCallback<List<AlarmReminder>> commListener) {
        // Page number and page size are strings and go to the assistant unparsed.
        UnisTimeMgrAssistant.getInstance().getAllalarmData(pageNo, pageSize,
                commListener);
    }

    public void updateAlarm(String udid,AlarmReminder alarmReminder, final HttpResultCallback<BsResponse> callback) {

        UnisTimeMgrAssistant.getInstance().updateAlarm(udid,alarmReminder, callback);
    }

    public void deleteAlarm(String udid, AlarmReminder alarmReminder, final HttpResultCallback<BsResponse> callback) {
        UnisTimeMgrAssistant.getInstance().deleteAlarm(udid, alarmReminder, callback);
    }

    /**
     * 删除便签
     *
     * @param noteId
     * @param noteInfo
     * @param ringId
     * @param callback
     */
    public void deleteNote(String noteId, NoteInfo noteInfo, String ringId, final HttpResultCallback<BsResponse> callback) {
        UnisTimeMgrAssistant.getInstance().delNote( noteId,noteInfo, ringId,
                callback);
    }

    /**
     * 获取所有的便签
     *
     * @param callback
     */
    public void getAllNotes(String noteId, final HttpResultCallback<List<NoteInfo>> callback) {
        // The noteId argument is passed straight to getAllNote; this method filters nothing
        // itself.
        UnisTimeMgrAssistant.getInstance().getAllNote(noteId, callback);
    }

    public void resetDeviceData(String udid, final HttpResultCallback<BsResponse> callback) {
        // This goes to the device assistant, not the time manager, and the udid is
        // forwarded as-is.
        UnisDeviceAssistant.getInstance().resetDeviceData(udid,callback);
    }
}
