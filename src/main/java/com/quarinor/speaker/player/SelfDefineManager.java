/*
 * Sends custom operations to the current device through UnisDeviceAssistant and turns the device's
 * replies into EventBus events. Each request method picks an operation type such as
 * "getDeviceInfoManager", adds an optional map of fields, and sends it with the current udid. The
 * contract listener, registered once when the singleton is built, receives beans that carry the
 * same operation types. For each one it posts a matching event or hands the result to a wake-word
 * helper. The HttpResultCallback passed to a request is a separate channel from these listener
 * callbacks.
 */
package com.quarinor.speaker.player;

import android.text.TextUtils;

import com.quarinor.speaker.event.CounterEvent;
import com.quarinor.speaker.event.PasswordEvent;
import com.quarinor.speaker.event.ProgressEvent;
import com.quarinor.speaker.event.SsidEvent;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.event2.PlayContentResultEvent;
import com.quarinor.speaker.presenter.yanry.WakeWordRepository;
import com.quarinor.speaker.presenter.yanry.WakeWordUploader;
import com.quarinor.speaker.util.LogUtil;
import com.altemex.lib.UnisDeviceAssistant;
import com.altemex.lib.device.WakeupWordBean;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.self.bean.SelfContractBean;
import com.altemex.lib.self.listener.ISelfContractCallBack;
import com.altemex.lib.self.mgr.SelfContractMgr;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取音箱提供的SERVICE
 *
 */
public class SelfDefineManager {

    /**
     * Volatile so that double-checked locking publishes a fully built instance, including its
     * registered listener.
     */
    private static volatile SelfDefineManager instance;

    private SelfDefineManager() {
        // Registering here ties the listener to the singleton's creation, so replies are handled
        // only after getInstance has been called once.
        registerContractListener();
    }

    public static SelfDefineManager getInstance() {
        if (instance == null) {
            synchronized (SelfDefineManager.class) {
                if (instance == null) {
                    instance = new SelfDefineManager();
                }
            }
        }
        return instance;
    }

    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    private void registerContractListener() {
        SelfContractMgr.getInstance().setSelfContractListener(new ISelfContractCallBack() {
            @Override
            public void onCallBack(SelfContractBean selfContractBean) {

                LogUtil.info("UniSelfDefineManager", "onCallBack selfContractBean = " + JsonTool.toJson(selfContractBean));
                // Beans with no operation type are ignored; each known type is matched exactly,
                // and unknown types post nothing.
                if (!TextUtils.isEmpty(selfContractBean.getOperationType())) {
                    //检测云端喇叭上的播放内容
                    if (selfContractBean.getOperationType().equals("checkDeviceStateManager")) {
                        // Play content is reported as 1 for "music", 2 for "audio" and 3 for
                        // "none"; missing content or any other state posts no event.
                        if (selfContractBean.getContent() != null && !TextUtils.isEmpty(selfContractBean.getContent().getCurrentState())) {
                            if (selfContractBean.getContent().getCurrentState().equals("music")) {
                                postEvent(new PlayContentResultEvent(1));
                            } else if (selfContractBean.getContent().getCurrentState().equals("audio")) {
                                postEvent(new PlayContentResultEvent(2));
                            } else if (selfContractBean.getContent().getCurrentState().equals("none")) {
                                postEvent(new PlayContentResultEvent(3));
                            }
                        }
                    }else if (selfContractBean.getOperationType().equals("modifyDormantLightStatus")) {
                        // The reply status of a dormant-light change is posted as a ProgressEvent,
                        // with no check of its value.
                        postEvent(new ProgressEvent(selfContractBean.getStatus()));
                    }else if (selfContractBean.getOperationType().equals("getLightingStatusManager")) {
                        // With no content the event still fires with null, so subscribers must
                        // handle a missing lighting state.
                        if (selfContractBean.getContent()==null){
                            postEvent(new SsidEvent(null));
                        }else {
                            postEvent(new SsidEvent(selfContractBean.getContent().getIsLighting()));
                            LogUtil.info("UniSelfDefineManager","isLighting = "+selfContractBean.getContent().getIsLighting());
                        }

                    }else if (selfContractBean.getOperationType().equals("modifyTtsPlayer")) {
                        // The status of a TTS player change is posted as a CounterEvent.
                        postEvent(new CounterEvent(selfContractBean.getStatus()));
                    }else if (selfContractBean.getOperationType().equals("modifyWakeUpWord")) {
                        // The wake-word change result goes to the WakeWordUploader from
                        // InstanceRegistry instead of the EventBus.
                        InstanceRegistry.getInstance(
                                WakeWordUploader.class).reportResult(selfContractBean.getStatus());
                    }else if (selfContractBean.getOperationType().equals("getDeviceInfoManager")) {
                        if (selfContractBean.getContent()==null){
                            postEvent(new PasswordEvent(null));
                        }else {
                            // The single wake word from the reply is stored as a one-element list
                            // before the TTS player name is posted; with no content, only a
                            // PasswordEvent carrying null is posted and nothing is saved.
                            InstanceRegistry.getInstance(
                                    WakeWordRepository.class).saveWakeWords(java.util.Collections.singletonList(selfContractBean.getContent().getWakeUpWord()));
                            postEvent(new PasswordEvent(selfContractBean.getContent().getTtsPlayer()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 检测云端喇叭上的播放内容
     *
     */
    public void checkDeviceState(final HttpResultCallback<BsResponse> callback) {
        // Calls the assistant directly with a null field map, which is the same as going through
        // setSelfDefineContract with null.
        UnisDeviceAssistant.getInstance().setSelfDefineContract(getCurrentUdid(), "checkDeviceStateManager", null, callback);
    }

    public void modifyTtsPlayer(String playerName,final HttpResultCallback<BsResponse> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The value sent is the raw player name, under the "ttsPlayer" key.
        hashMap.put("ttsPlayer",playerName);
        setSelfDefineContract(hashMap, "modifyTtsPlayer",callback);
    }

    public List<String> getRingData() {
        // Synchronous, unlike the other methods here: the list comes straight back from
        // UnisDeviceAssistant.
        return UnisDeviceAssistant.getInstance().getRingData();
    }

    public void playAlarmAudition(String ringName,final HttpResultCallback<BsResponse> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("alarmFile",ringName);
        // The "audition" operation has no case in the contract listener, so only the request
        // callback reports on it.
        setSelfDefineContract(hashMap, "audition",callback);
    }

    public void modifyWakeUpWord(String WakeUpWord,final HttpResultCallback<BsResponse> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("wakeUpWord",WakeUpWord);
        setSelfDefineContract(hashMap, "modifyWakeUpWord",callback);
    }
    public void getDeviceInfo(final HttpResultCallback<BsResponse> callback) {
        setSelfDefineContract(null, "getDeviceInfoManager",callback);
    }

    public void getWakeupWordScore(String text, HttpResultCallback<List<WakeupWordBean.WakeupWordList>> commonListener) {
        ArrayList<String> wakeupWordList = new ArrayList<>();
        // The assistant takes a list, so the single text is wrapped in a one-element list.
        wakeupWordList.add(text);
        UnisDeviceAssistant.getInstance()
                .getWakeupWordScore(getCurrentUdid(), wakeupWordList, commonListener);
    }

    /**
     * 获取待机灯开关状态
     * @param callback
     */
    public void getLightingStatus(final HttpResultCallback<BsResponse> callback) {
        setSelfDefineContract(null, "getLightingStatusManager",callback);
    }

    /**
     * 修改待机灯状态
     * @param isLighting  为true时发送"0"，否则发送"1"
     * @param callback
     */
    public void modifyDormantLightStatus(boolean isLighting, final HttpResultCallback<BsResponse> callback) {
        String status = "1";
        if (isLighting){
           status="0";
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("isLighting",status);
        setSelfDefineContract(hashMap, "modifyDormantLightStatus",callback);
    }

    /**
     * 设置自定义的contract
     *
     * @param context
     */
    private void setSelfDefineContract(HashMap<String, Object> context, String operationType, final HttpResultCallback<BsResponse> callback) {
        // Every map-based operation goes through here, so the udid is read at send time; a null
        // udid is passed on unchanged.
        UnisDeviceAssistant.getInstance().setSelfDefineContract(getCurrentUdid(), operationType, context, callback);
    }

    private String getCurrentUdid() {
        // Returns null when there is no device status, and callers do not check for it.
        DeviceStatus deviceStatus = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
        if (deviceStatus != null)
            return deviceStatus.getUdid();
        else
            return null;
    }

}
