/*
 * Receives custom-settings commands from the session layer and fans them out to registered
 * listeners. The only instance is built lazily through the SingleFactory holder on the first
 * getInstance() call, and at that point hands itself to SessionRegister under the name
 * "selfDefinedManager". A message with what == 2 carries a DstServiceProfile. Its parameter JSON
 * object is parsed into a SelfContractBean, which goes to every listener in registration order.
 * The string constants name operations, voice types, states and audition kinds, but the dispatcher
 * itself does not read them.
 */
package com.altemex.lib.self.mgr;

import android.os.Message;

import com.google.gson.JsonObject;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.self.bean.SelfContractBean;
import com.altemex.lib.self.listener.ISelfContractCallBack;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelfContractMgr extends SessionExecuteHandler {

    private static final String TAG = "SelfContractMgr";
    /**
     * 操作类型 modifyDeviceInfoManager 设备信息修改
     */
    public static final String OPERATION_TYPE_MODIFY_DEVICE = "modifyDeviceInfoManager";
    /**
     * 操作类型 modifyWakeUpWord 唤醒词修改
     */
    public static final String OPERATION_TYPE_MODIFY_WAKEUP_WORD = "modifyWakeUpWord";

    /**
     * 操作类型 resetDevice 重置设备
     */
    public static final String OPERATION_TYPE_RESET_DEVICE = "resetDevice";
    /**
     * 操作类型 audition 试听
     */
    public static final String OPERATION_TYPE_AUDITION = "audition";
    /**
     * 操作类型 获取设备信息
     */
    public static final String OPERATION_TYPE_GET_DEVICE_INFO = "getDeviceInfoManager";
    /**
     * 操作类型 获取灯的状态
     */
    public static final String OPERATION_TYPE_GET_LIGHT_STATUS = "getLightingStatusManager";

    /**
     * 操作类型 修改灯的状态
     */
    public static final String OPERATION_TYPE_MODIFY_LIGHT_STATUS = "modifyDormantLightStatus";

    /**
     * 操作类型 修改TTs播放器
     */
    public static final String OPERATION_TYPE_MODIFY_TTS_PLAYER = "modifyTtsPlayer";

    /**
     * 操作类型 检查设备
     */
    public static final String OPERATION_TYPE_CHECK_DEVICE = "checkDeviceStateManager";

    /**
     * 音色类型
     */
    public static final String GENDER_LZL = "LZL";
    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE = "FEMALE";
    public static final String GENDER_SWEET = "SWEET";
    public static final String GENDER_CHILDREN = "CHILDREN";

    /**
     * 状态：无
     */
    public static final String STATE_NONE = "none";
    /**
     * 状态：播放音乐
     */
    public static final String STATE_MUSIC = "music";
    /**
     * 状态：音频
     */
    public static final String STATE_AUDIO = "audio";
    /**
     * 试听 记事本声音
     */
    public static final String AUDITION_MEMO_SOUND = "memo_sound";
    /**
     * 试听 闹铃铃声
     */
    public static final String AUDITION_ALARM_RING = "alarm_ring";

    /**
     * Copy-on-write lets listeners be added or removed from another thread, or from inside a
     * callback, while dispatch iterates over a snapshot, without ConcurrentModificationException.
     */
    private List<ISelfContractCallBack> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Private, so the registration below runs only when SingleFactory builds the single instance.
     */
    private SelfContractMgr() {
        SessionRegister.associateSessionCenter("selfDefinedManager", this);
    }

    private static final class SingleFactory {
        protected static SelfContractMgr instant = new SelfContractMgr();
    }

    /**
     * Ignores null and any listener already present by equals, so registering twice does not
     * produce duplicate callbacks.
     */
    public void setSelfContractListener(ISelfContractCallBack listener) {
        if (listener != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Null or unknown listeners are ignored; removal takes effect from the next dispatch, not one
     * already iterating its snapshot.
     */
    public void removeSelfContractListener(ISelfContractCallBack listener) {
        if (listener != null) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    public static SelfContractMgr getInstance() {
        return SingleFactory.instant;
    }


    @Override
    public void handleMessage(Message msg) {
        // Only what == 2 is handled; every other message code is dropped silently.
        switch (msg.what) {
            case 2:
                dispatchNoteControlCommand((DstServiceProfile) msg.obj);
                break;
            default:
                break;
        }
    }


    private void dispatchNoteControlCommand(DstServiceProfile pkg) {
        LogMgr.d(TAG, JsonTool.toJson(pkg));
        if (pkg == null) {
            LogMgr.d(TAG, "dispatchNoteControlCommand command is null");
            return;
        }
        // The operation name is only logged here; listeners receive just the bean and must read
        // whatever they need from it.
        String operate = pkg.getAccelerate().getValuse();
        // The parameter must be a Gson JsonObject; any other type fails this cast with a
        // ClassCastException.
        JsonObject arg = (JsonObject) pkg.getParameter();

        LogMgr.d(TAG, "--->>dispatchNoteControlCommand operate:" + operate);

        SelfContractBean self = JsonTool.fromJson(arg, SelfContractBean.class);
        // A null parse result ends dispatch with a log line and no callbacks.
        if (self == null) {
            LogMgr.d(TAG, "dispatchNoteControlCommand get alarmReminder is null");
            return;
        }
        if (mListeners != null) {
            // Callbacks run synchronously inside handleMessage, one after another; an exception
            // thrown by one listener propagates out and skips the listeners after it.
            for (ISelfContractCallBack listener : mListeners) {
                listener.onCallBack(self);
            }
        }
    }
}
