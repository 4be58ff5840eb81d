/*
 * Singleton session handler for the "deviceManagement" session, which associates itself with
 * SessionRegister when first created. Incoming messages are routed by their what code to a device
 * online/offline update, a cloud response, or a cloud-issued event. State changes and
 * speech-recognition log events become beans that are passed to every registered status or log
 * listener. Outgoing device changes (summary, user info, Wi-Fi) are built into commands and
 * reported through the up/down message manager, each with a freshly generated id stored per
 * operation. When a cloud response later carries the id saved for changeWifi, an acknowledgement
 * is sent back.
 */
package com.altemex.lib.msgcenter.devicelayer;

import android.os.Message;

import com.google.gson.JsonObject;
import com.altemex.lib.device.DeviceOnlineStateBean;
import com.altemex.lib.msgcenter.bean.ActionStatus;
import com.altemex.lib.msgcenter.bean.DeviceSummaryInfo;
import com.altemex.lib.msgcenter.bean.LogMessage;
import com.altemex.lib.msgcenter.bean.ModifyWifiInfo;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.bean.VoiceChatMessage;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.profile.UserProfileInfo;
import com.altemex.lib.msgcenter.push.bean.CookBook;
import com.altemex.lib.msgcenter.push.bean.PoiServerBean;
import com.altemex.lib.msgcenter.push.bean.PushMessage;
import com.altemex.lib.msgcenter.service.ActionResponse;
import com.altemex.lib.msgcenter.service.DeviceCommandFactory;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.NluParseUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStateMgr extends SessionExecuteHandler {
    private static final String TAG = "DeviceStateMgr";
    /**
     * Copy-on-write lists let listeners be added or removed while a dispatch loop iterates,
     * without a ConcurrentModificationException.
     */
    private List<DeviceStatusListener> deviceStatusListenerList;
    private List<DeviceLogListener> deviceLogListenerList;
    /**
     * Maps an operation name to the last action id generated for it; a new report of the same
     * operation overwrites the earlier id, so only the latest one can be matched.
     */
    private Map<String, String> actionResponses;

    /**
     * Holder class: the instance is built the first time getInstance reads it, and JVM class
     * initialization makes that happen once.
     */
    private static final class SingleFactory {
        protected static DeviceStateMgr instant = new DeviceStateMgr();
    }

    public static DeviceStateMgr getInstance() {
        return SingleFactory.instant;
    }

    private DeviceStateMgr() {
        deviceStatusListenerList = new CopyOnWriteArrayList<>();
        deviceLogListenerList = new CopyOnWriteArrayList<>();
        actionResponses = new HashMap<>();
        SessionRegister.associateSessionCenter("deviceManagement", this);
    }

    /**
     * Null is ignored; a listener added twice is kept twice and is then called twice for each
     * event.
     */
    public void setStatusListener(DeviceStatusListener deviceStatusListener) {
        if (deviceStatusListener != null) {
            this.deviceStatusListenerList.add(deviceStatusListener);
        }
    }

    /**
     * List.remove drops only the first occurrence, so a listener added twice stays registered
     * once.
     */
    public void removeStatusListener(DeviceStatusListener deviceStatusListener) {
        if (deviceStatusListener != null && deviceStatusListenerList.contains(deviceStatusListener)) {
            this.deviceStatusListenerList.remove(deviceStatusListener);
        }
    }

    public void setDeviceLogListener(DeviceLogListener deviceLogListener) {
        if (deviceLogListener != null) {
            this.deviceLogListenerList.add(deviceLogListener);
        }
    }

    public void removeDeviceLogListener(DeviceLogListener deviceLogListener) {
        if (deviceLogListener != null && deviceLogListenerList.contains(deviceLogListener)) {
            deviceLogListenerList.remove(deviceLogListener);
        }
    }

    /**
     * Code 0 carries an AltemexDeviceCommand, 1 an ActionResponse and 2 a DstServiceProfile, and
     * other codes are ignored. msg.obj is cast without a check, so senders must pair each code
     * with that type.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            /*************************设备状态更新*********************************/
            case 0:
                disPatchDeviceStateUpdateCommand((AltemexDeviceCommand) msg.obj);
                break;

            /*****************************云端响应******************************************/
            case 1:
                dispatcherCloudResponse((ActionResponse) msg.obj);
                break;
            /*****************************服务下发事件********************************************/
            case 2:
                afterGetInfo(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 信息获取后
     */
    private void afterGetInfo(Message msg) {
        // The accelerate value is read before the parameter null check, so getAccelerate() must
        // return an object even for events without a parameter.
        DstServiceProfile dstServiceProfile = (DstServiceProfile) msg.obj;
        //云端下发的事件
        String accelerateValue = dstServiceProfile.getAccelerate().getValuse();
        if (dstServiceProfile.getParameter() != null) {
            // Only offlineAsrLog or onlineAsrLog events are decoded, first into a VoiceChatMessage
            // and then into a LogMessage for the log listeners.
            if (!"modeSync".equals(accelerateValue)
                    && ("offlineAsrLog".equals(accelerateValue) || "onlineAsrLog".equals(accelerateValue))) {
                LogMgr.d(TAG, "getParameter--->" + dstServiceProfile.getParameter());
                // The parameter must be a Gson JsonObject for this cast to succeed.
                VoiceChatMessage voiceChatMessage = JsonTool.fromJson((JsonObject) dstServiceProfile.getParameter(), VoiceChatMessage.class);
                LogMessage logMessage = NluParseUtils.getLogMessage(voiceChatMessage);
                if (deviceLogListenerList != null) {
                    for (DeviceLogListener deviceLogListener : deviceLogListenerList) {
                        deviceLogListener.onDeviceLog(logMessage);
                    }
                }
            }
            // Every event that has a parameter is acknowledged with status 0, using its own
            // accelerate value as the operation, whether or not it was a log event.
            responseCloudCommand(accelerateValue, getActionResponse(0));
        }

    }


    /**
     * Wraps POI results in a pushNavi PushMessage whose id is a random number in [0,
     * Integer.MAX_VALUE) and whose send time is the Date.toString text of now. Random ids are not
     * guaranteed unique.
     */
    private PushMessage getNavigationNotifyMessage(List<PoiServerBean> poiServerBean) {
        PushMessage<PoiServerBean> pushMessage = new PushMessage<PoiServerBean>();
        pushMessage.setId("" + new Random().nextInt(Integer.MAX_VALUE));
        pushMessage.setMessageTip("显示导航消息.....");
        pushMessage.setMessageType("pushNavi");
        pushMessage.setInfo(poiServerBean);
        pushMessage.setSendTime(new Date().toString());
        return pushMessage;
    }

    /**
     * Same shape as the navigation message, but typed cookbook and carrying CookBook items.
     */
    private PushMessage getCookBookPushMessage(List<CookBook> cookBooks) {
        PushMessage<CookBook> pushMessage = new PushMessage<CookBook>();
        pushMessage.setId("" + new Random().nextInt(Integer.MAX_VALUE));
        pushMessage.setMessageTip("菜谱展示中.....");
        pushMessage.setMessageType("cookbook");
        pushMessage.setInfo(cookBooks);
        pushMessage.setSendTime(new Date().toString());
        return pushMessage;
    }

    /**
     * The parameter is parsed as a JsonObject into a DeviceOnlineStateBean before the operation is
     * checked. "offline" and "online" then override its online flag with false or true, and each
     * status listener receives the same bean instance.
     */
    public void disPatchDeviceStateUpdateCommand(AltemexDeviceCommand altemexDeviceCommand) {
        String operate = altemexDeviceCommand.getOperation();
        LogMgr.d(TAG, "--->>disPatchDeviceStateUpdateCommand command:" + JsonTool.toJson(altemexDeviceCommand));
        DeviceOnlineStateBean deviceOnlineStateBean = JsonTool.fromJson((JsonObject) altemexDeviceCommand.getParameter(), DeviceOnlineStateBean.class);
        if ("offline".equals(operate)) {
            deviceOnlineStateBean.setOnline(false);
            if (deviceStatusListenerList != null) {
                for (DeviceStatusListener deviceStatusListener : deviceStatusListenerList) {
                    deviceStatusListener.onDeviceOnlineState(deviceOnlineStateBean);
                }
            }
        } else if ("online".equals(operate)) {
            deviceOnlineStateBean.setOnline(true);
            if (deviceStatusListenerList != null) {
                for (DeviceStatusListener deviceStatusListener : deviceStatusListenerList) {
                    deviceStatusListener.onDeviceOnlineState(deviceOnlineStateBean);
                }
            }
        } else if ("cookBookDisplay".equals(operate)) {
            //显示菜谱
        } else if ("navigationDispla".equals(operate)) {

        }

    }

    /**
     * Only changeWifi responses are matched. If changeWifi was never reported with a response, the
     * saved id is null, equals returns false, and nothing is sent.
     */
    private void dispatcherCloudResponse(ActionResponse actionResponse) {
        String cloudResponseId = actionResponse.getActionResponseId();
        String operateWithId = getOperateResponseId("changeWifi");
        LogMgr.d(TAG, "--->>dispatcherCloudResponse cloudResponseId:" + cloudResponseId + ",operateWithId:" + operateWithId);
        if (cloudResponseId.equals(operateWithId)) {
            responseCloudCommand("changeWifi", getActionResponse(0));
        }
    }


    /**
     * Each call gets a new random UUID and the current epoch milliseconds as text, and the detail
     * text is looked up from ActionStatus for the code. Both calls in this class pass 0.
     */
    public ActionResponse getActionResponse(int actionStatus) {
        ActionResponse actionResponse = new ActionResponse();
        actionResponse.setActionStatus(actionStatus);
        actionResponse.setDetailInfo(ActionStatus.getStateDetail(actionStatus));
        actionResponse.setActionResponseId(UUID.randomUUID().toString());
        actionResponse.setActionTimestamp("" + System.currentTimeMillis());
        return actionResponse;
    }

    /**
     * The acknowledgement goes out through the up/down message manager without asking for an ack
     * in return.
     */
    private void responseCloudCommand(String operate, ActionResponse actionResponse) {
        SessionRegister.getUpDownMessageManager().reponseCloudCommandWithoutAck(operate, actionResponse);
    }

    /**
     * 通道连接
     */
    public void onTransportChannelConencted() {
        LogMgr.d(TAG, "onTransportChannelConencted");
    }

    /**
     * Like uploadUserInfo and changeWifi, this reports with needResponse true and state
     * settingOver, so a fresh id is stored under the operation name.
     */
    public void modifyDeviceSummary(DeviceSummaryInfo deviceSummaryInfo) {
        AltemexDeviceCommand altemexDeviceCommand = DeviceCommandFactory.buildCommand("deviceManagement", "modifyDeviceSummary", deviceSummaryInfo);
        reportDeviceParametersInfo(true, "settingOver", altemexDeviceCommand);
    }

    public void uploadUserInfo(UserProfileInfo userProfileInfo) {
        AltemexDeviceCommand altemexDeviceCommand = DeviceCommandFactory.buildCommand("deviceManagement", "uploadUserInfo", userProfileInfo);
        reportDeviceParametersInfo(true, "settingOver", altemexDeviceCommand);
    }

    /**
     * The id stored under changeWifi here is the one dispatcherCloudResponse later compares
     * against before acknowledging.
     */
    public void changeWifi(String ssid, String password, String udid) {
        ModifyWifiInfo modifyWifiInfo = new ModifyWifiInfo();
        modifyWifiInfo.setPassword(password);
        modifyWifiInfo.setSsid(ssid);
        modifyWifiInfo.setUdid(udid);
        AltemexDeviceCommand altemexDeviceCommand = DeviceCommandFactory.buildCommand("deviceManagement", "changeWifi", modifyWifiInfo);
        reportDeviceParametersInfo(true, "settingOver", altemexDeviceCommand);
    }


    /**
     * If the manager is not available yet, the command is dropped after a log line and no id is
     * stored.
     */
    private void reportDeviceParametersInfo(boolean needResponse, String settingState, AltemexDeviceCommand altemexDeviceCommand) {
        if (SessionRegister.getUpDownMessageManager() == null) {
            LogMgr.d(TAG, "--->>messgaeMonitor is null");
            return;
        }
        // The argument is evaluated before the call, so the new id is already stored when the
        // report is sent and a reply can be matched at once.
        if (needResponse)
            SessionRegister.getUpDownMessageManager().onReportDeviceStatusWithAck(settingState, saveActionResponseId(altemexDeviceCommand.getOperation()), altemexDeviceCommand);
        else
            SessionRegister.getUpDownMessageManager().onReportDeviceStatusWithAckWithOutAck(settingState, altemexDeviceCommand);
    }

    /**
     * Returns null for an operation never reported with needResponse true.
     */
    private String getOperateResponseId(String operate) {
        return actionResponses.get(operate);
    }

    /**
     * Generates a random UUID, records it as the latest id for the operation (replacing any
     * earlier one), and returns it for the outgoing report.
     */
    private String saveActionResponseId(String operate) {
        String actionId = UUID.randomUUID().toString();
        this.saveActionRespIds(operate, actionId);
        return actionId;
    }

    private void saveActionRespIds(String operate, String operateId) {
        actionResponses.put(operate, operateId);
    }

}
