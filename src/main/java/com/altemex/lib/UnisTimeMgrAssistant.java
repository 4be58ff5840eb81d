/*
 * Uses the same facade pattern as the music assistant, here for a device's notes and its alarm,
 * reminder and countdown entries. Note requests go through noteControlCommand and alarm requests
 * through memoControlCommand, each with a command string and an optional payload bean.
 * getAllalarmData first checks the requested type against four fixed keys; an unknown type fails
 * at once with code 409002 and no request is made. Otherwise the response's alarm array is parsed
 * and filtered by type. Note lists are sorted before delivery, and write commands return the raw
 * BsResponse.
 */
package com.altemex.lib;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.net.HttpCallBack;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UnisTimeMgrAssistant {

    /**
     * Tag passed with every request here and the key that cancleHttpRequest cancels by.
     */
    private static final String TAG = "UnisTimeMgrAssistant";
    /**
     * Shared client, set once in the constructor.
     */
    private UserRequestClient mRequestClient;

    private UnisTimeMgrAssistant() {
        mRequestClient = UserRequestClient.getInstance();
    }

    /**
     * Returns the single instance, created on the first call through the SingleFactory holder.
     */
    public static UnisTimeMgrAssistant getInstance() {
        return SingleFactory.instant;
    }

    /**
     * Requests every note with the getAllNote command and no payload; afterGetNoteResult delivers
     * the list sorted.
     */
    public void getAllNote(String udid, final HttpDataCallback httpDataCallback) {

        mRequestClient.noteControlCommand(TAG, udid, "getAllNote", null, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                afterGetNoteResult(bsResponse, httpDataCallback);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Reads the notes as a List<NoteInfo> and sorts them by NoteInfo's natural order, so NoteInfo
     * must be Comparable. If it isn't, Collections.sort throws, and the catch delivers null with
     * the status.
     */
    private void afterGetNoteResult(BsResponse bsResponse, HttpDataCallback httpDataCallback) {
        try {
            // The anonymous TypeToken subclass captures the generic type List<NoteInfo>, which a
            // plain Class object cannot express.
            Type itemsNoteType = new TypeToken<List<NoteInfo>>() {
            }.getType();
            List noteInfoList = new ArrayList<>();
            // Without controlInfo there is no note data, so null is delivered with the response
            // status.
            if (bsResponse == null || bsResponse.getControlInfo() == null) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
                return;
            }
            noteInfoList = (List) bsResponse.getEntityListInfo(itemsNoteType);
            // A null list skips sorting and is delivered as null.
            if (noteInfoList != null) {
                Collections.sort(noteInfoList);
            }
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), noteInfoList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }
    }

    /**
     * The command sent is the caller's controlCmd rather than a fixed string, with the note as
     * payload; the raw response is returned.
     */
    public void delNote(String udid, NoteInfo NoteInfo, String controlCmd,
                        final HttpDataCallback httpDataCallback) {
        mRequestClient.noteControlCommand(TAG, udid, controlCmd, NoteInfo, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Sends ios as the device id with the getAll command and no payload. type is not sent; it only
     * decides how the response is filtered.
     */
    public void getAllalarmData(final String ios, final String type, final HttpDataCallback httpDataCallback) {
        // A rejected type is reported through the callback itself: exactly one onFailed call and
        // no request.
        boolean isEmpty = ifParamIsEmpty(type, httpDataCallback, getHashMap());
        if (!isEmpty) {
            mRequestClient.memoControlCommand(TAG, ios, "getAll", null, new HttpCallBack() {
                @Override
                public void onSuccess(BsResponse bsResponse) {
                    afterGetAlarmResult(bsResponse, type, httpDataCallback);
                }

                @Override
                public void onFail(int code, String message) {
                    LogMgr.e("errorMessage", message);
                    httpDataCallback.onFailed(code);
                }
            });
        }

    }

    @NonNull
    private HashMap<String, String> getHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("alarm", "alarm");
        map.put("reminder", "reminder");
        map.put("countDown", "countDown");
        map.put("ALL", "ALL");
        return map;
    }


    /**
     * Example: type "reminder" maps to "reminder", so the method returns false and the request
     * proceeds. For "Alarm" or null, map.get returns null and TextUtils.isEmpty(null) is true, so
     * onFailed(409002) fires and the method returns true.
     */
    private boolean ifParamIsEmpty(String type, HttpDataCallback httpDataCallback, HashMap<String, String> map) {
        if (TextUtils.isEmpty(map.get(type))) {
            httpDataCallback.onFailed(409002);
            return true;
        }
        return false;
    }


    /**
     * Reads only the alarm member of controlInfo and deserializes it as a List<AlarmReminder>
     * through a TypeToken. Example: for type "alarm" with entries typed [alarm, countDown, alarm],
     * two entries are delivered. Any exception ends in onResult with null.
     */
    private void afterGetAlarmResult(BsResponse bsResponse, String type,
                                     HttpDataCallback httpDataCallback) {
        try {
            List<AlarmReminder> alarmDataList = new ArrayList<>();
            // Filled by getTheType, then used in place of the full list.
            List<AlarmReminder> resultList = new ArrayList<>();
            JsonObject gson = bsResponse.getControlInfo();
            if (gson == null) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
                return;
            }

            LogMgr.d(TAG, JsonTool.toJson(gson));
            Type itemsType = new TypeToken<List<AlarmReminder>>() {
            }.getType();
            alarmDataList = (List<AlarmReminder>) new Gson().fromJson(gson.get("alarm"), itemsType);
            // "ALL" returns every entry; any other type is filtered
            if (!"ALL".equals(type)) {
                getTheType(type, alarmDataList, resultList);
                alarmDataList = resultList;
            }
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), alarmDataList);
        } catch (Exception e) {
            httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), null);
            LogMgr.d(TAG, "analytic exception:" + e.getMessage());
        }
    }

    /**
     * Appends to resultList, in original order, every entry whose type exactly equals the
     * requested one. Entries with a null or empty type are skipped, which also avoids calling
     * equals on null.
     */
    private void getTheType(String type, List<AlarmReminder> originalList, List<AlarmReminder> resultList) {


        for (int i = 0; i < originalList.size(); i++) {
            if (!TextUtils.isEmpty(originalList.get(i).getType())) {
                if (originalList.get(i).getType().equals(type)) {
                    resultList.add(originalList.get(i));
                }
            }

        }
    }

    /**
     * Sends the edited entry with the update command; the raw response is returned.
     */
    public void updateAlarm(String udid, AlarmReminder alarmData,
                            final HttpDataCallback httpDataCallback) {
        mRequestClient.memoControlCommand(TAG, udid, "update", alarmData, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Sends the entry with the delete command; the raw response is returned.
     */
    public void deleteAlarm(String udid, AlarmReminder alarmData,
                            final HttpDataCallback httpDataCallback) {
        mRequestClient.memoControlCommand(TAG, udid, "delete", alarmData, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }

    /**
     * Builds a fresh AlarmReminder that carries only the type, as the payload for deleteByType.
     * Unlike getAllalarmData, this method does not check the type against the allowed keys.
     */
    public void resetAlarmByType(String udid, String type,
                                 final HttpDataCallback httpDataCallback) {
        AlarmReminder alarmReminder = new AlarmReminder();
        alarmReminder.setType(type);
        mRequestClient.memoControlCommand(TAG, udid, "deleteByType", alarmReminder, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                httpDataCallback.onResult(Integer.parseInt(bsResponse.getStatus()), bsResponse);
            }

            @Override
            public void onFail(int code, String message) {
                LogMgr.e("errorMessage", message);
                httpDataCallback.onFailed(code);
            }
        });
    }


    /**
     * Cancels by this class's TAG, so only this assistant's pending requests are targeted.
     */
    public void cancleHttpRequest() {
        mRequestClient.cancelHttpTask(TAG);
    }

    /**
     * Holder class; its static field is initialized on the first getInstance call.
     */
    private static final class SingleFactory {
        protected static UnisTimeMgrAssistant instant = new UnisTimeMgrAssistant();
    }

}
