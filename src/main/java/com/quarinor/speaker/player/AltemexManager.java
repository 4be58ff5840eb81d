/*
 * Keeps one app-wide record of the user's current speaker and wraps the account and device
 * assistant SDKs behind a lazily created singleton. The constructor registers the account and
 * device listeners once. After that, online-state pushes update the shared appDeviceState and post
 * EventBus events. getDeviceList fetches the server list through DeviceModel, then the SDK's bound
 * list, and merges them by udid. getCurrentDevice or activateFirstDevice then picks a device, and
 * loadCurrentDevice records state 1 to 4 with its details. The chat-log calls read the udid from
 * that record, so they act on whatever device was loaded last.
 */
package com.quarinor.speaker.player;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.R;
import com.quarinor.speaker.event.GetDeviceListStateEvent;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.device.UniDeviceStatus;
import com.quarinor.speaker.event2.DeviceChangeEvent;
import com.quarinor.speaker.event2.DeviceLogEvent;
import com.quarinor.speaker.event2.DeviceOnlineStateEvent;
import com.quarinor.speaker.callback3.DeviceListener;
import com.quarinor.speaker.callback3.ErrorMessages;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.model.DeviceModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.net.resultbean.DeviceListResult;
import com.quarinor.speaker.presenter.mqtt.MqttManager;
import com.altemex.lib.UnisAccountAssistant;
import com.altemex.lib.UnisDeviceAssistant;
import com.altemex.lib.bind.listener.IUnBindDeviceStatelistener;
import com.altemex.lib.bind.mgr.UnBindDeviceStateMgr;
import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.device.DeviceOnlineStateBean;
import com.altemex.lib.devices.callback.ILogMessageCallback;
import com.altemex.lib.listener.IMqttStateListener;
import com.altemex.lib.msgcenter.DataChannelManager;
import com.altemex.lib.msgcenter.bean.BindDevice;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.msgcenter.bean.LogMessage;
import com.altemex.lib.msgcenter.bean.LogReqInfo;
import com.altemex.lib.msgcenter.devicelayer.DeviceLogListener;
import com.altemex.lib.msgcenter.devicelayer.DeviceStateMgr;
import com.altemex.lib.msgcenter.devicelayer.DeviceStatusListener;
import com.altemex.lib.net.code.ResultCode;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.usercenter.interf.IAssistantGlobalEventListener;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.UserSpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Reachable only through getInstance. Every field except instance is set in the private
 * constructor and never reassigned afterwards.
 */
public class AltemexManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-constructed manager.
     */
    private static volatile AltemexManager instance;
    /**
     * Shared mutable record of the current device, with state 1 (none), 2 (online), 3 (offline) or
     * 4 (query failed), as set by the code below. The same object is returned by getAppDeviceState
     * and passed to every DeviceChangeEvent constructor.
     */
    private UniDeviceStatus appDeviceState = new UniDeviceStatus();
    private Context context;
    private DeviceStateMgr deviceStateMgr;
    private UnisAccountAssistant accountAssistant;
    private DataChannelManager dataChannelManager;
    private DeviceModel deviceRepository;

    /**
     * dataChannelManager and deviceStateMgr are assigned in initDeviceListeners. Calling it here
     * means openDataChannel and the MQTT listener methods never see a null manager. The last call
     * only forces the MusicManager singleton to be created alongside this one.
     */
    private AltemexManager() {
        context = PhApplication.getInstance();
        deviceRepository = new DeviceModel();
        accountAssistant = UnisAccountAssistant.getInstance();
        initAccountConfig();
        initDeviceListeners();
        MusicManager.getInstance();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two managers.
     */
    public static AltemexManager getInstance() {
        if (instance == null) {
            synchronized (AltemexManager.class) {
                if (instance == null) {
                    instance = new AltemexManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only for state 2. States 1, 3 and 4 show a toast from a string resource and
     * return false, and any other value returns false with no toast. It goes through getInstance,
     * so the first call also constructs the manager.
     */
    public static boolean isDeviceReady() {
        boolean isReady = false;
        switch (getInstance().getAppDeviceState().getDeviceState()) {
            case 1:
                isReady = false;
                ToastUtil.show(PhApplication.getInstance().getString(R.string.please_add_speaker));
                break;
            case 2:
                isReady = true;
                break;
            case 3:
                isReady = false;
                ToastUtil.show(PhApplication.getInstance().getString(R.string.speaker_offline));
                break;
            case 4:
                isReady = false;
                ToastUtil.show(PhApplication.getInstance().getString(R.string.network_error_retry));
                break;
            default:
                break;
        }
        return isReady;
    }

    /**
     * Initializes the account SDK with the application context, then installs a global event
     * listener that logs each state and message and takes no other action.
     */
    private void initAccountConfig() {
        accountAssistant.initConfig(PhApplication.getAppContext());
        accountAssistant.setUserGlobalEventListener(new IAssistantGlobalEventListener() {
            @Override
            public void onUserGlobalEvent(int state, String message) {
                LogUtil.d("AltemexManager",
                        "onUserGlobalEvent state = " + state + " message = " + message);
                if (state == 1) {

                } else if (state == 2) {
                    if (!"".equals(message)) {
                        if ("".equals(message)) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Registers the device-side listeners that feed appDeviceState and EventBus. Each is set
     * exactly once, because the constructor is the only caller.
     */
    private void initDeviceListeners() {
        dataChannelManager = DataChannelManager.getDataChannelManager(PhApplication.getAppContext());
        deviceStateMgr = DeviceStateMgr.getInstance();
        deviceStateMgr.setStatusListener(new DeviceStatusListener() {
            @Override
            public void onDeviceOnlineState(DeviceOnlineStateBean deviceStatus) {
                LogUtil.d("AltemexManager", "onDeviceOnlineState---->" + deviceStatus);
                if (appDeviceState.getDeviceStatus() != null && deviceStatus != null) {
                    LogUtil.d("AltemexManager", "onDeviceOnlineState----> app udid = "
                            + appDeviceState.getDeviceStatus().getUdid());
                    // In this class a DeviceStatus is stored only after loadCurrentDevice checked
                    // that its udid is non-empty, so the left side of this comparison is not null.
                    if (appDeviceState.getDeviceStatus().getUdid().equals(deviceStatus.getTdid())) {
                        boolean isOnline = deviceStatus.isOnline();
                        if (isOnline) {
                            // Both the wrapper state and the nested status flag are updated, so
                            // isDeviceReady and readers of getDeviceStatus agree.
                            appDeviceState.setDeviceState(2);
                            appDeviceState.getDeviceStatus().setOnline(true);
                        } else {
                            appDeviceState.setDeviceState(3);
                            appDeviceState.getDeviceStatus().setOnline(false);
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceOnlineStateEvent(isOnline));
                    }
                }
            }
        });
        // Every device log message is forwarded unchanged as a DeviceLogEvent, with no filtering
        // by device.
        deviceStateMgr.setDeviceLogListener(new DeviceLogListener() {
            @Override
            public void onDeviceLog(LogMessage logMessage) {
                LogUtil.d("AltemexManager", "onDeviceLog  logMessage = " + logMessage.toString());
                DeviceLogEvent event = new DeviceLogEvent(logMessage);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
        });
        // The unbind-state listener only logs the unbind type. Clearing appDeviceState after an
        // unbind is left to a later getCurrentDevice call.
        UnBindDeviceStateMgr.getInstance()
                .setUnBindDeviceStatelistener(new IUnBindDeviceStatelistener() {
                    @Override
                    public void unBindStateChange(String unBindType) {
                        LogUtil.d("AltemexManager", "unBindStateChange  type = " + unBindType);
                    }
                });
    }

    /**
     * 登陆账户，传入clientId和accessToken
     */
    public void bindAccount(String clientId, String accessToken, final ResultListener listener) {
        // The callback is registered before the bind request starts, so a result delivered during
        // the call still reaches it.
        LogUtil.d(
                "AltemexManager",
                "bindAccount clientId = " + clientId
        );
        accountAssistant.setCallBack(new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                LogUtil.d("AltemexManager", "stateCode:" + stateCode);
                if (listener != null) {
                    // Only USER_CODE_OK counts as success. Any other code goes to onError with an
                    // empty message. A null listener is allowed, and the result is then only
                    // logged.
                    if (ResultCode.USER_CODE_OK == stateCode) {
                        listener.onSuccess(stateCode, "绑定账号成功");
                    } else {
                        listener.onError(stateCode, "");
                    }
                }
                // The callback unregisters itself after its first result, so each bindAccount call
                // reports exactly once.
                accountAssistant.removeCallBack(this);
            }
        });
        accountAssistant.bindAccount(
                this,
                7,
                clientId,
                accessToken,
                null
        );
    }

    /**
     * The logout listener clears the locally stored session and device identifiers before
     * reporting the outcome to the caller.
     */
    public void logout(final ResultListener listener) {
        accountAssistant.setLogoutListener(new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                LogUtil.d("AltemexManager", "exitLogin stateCode=" + stateCode);
                // These values are cleared for every stateCode, so even a failed logout leaves no
                // stored account, token, nickname or device ids.
                UserSpUtil.setUserAccount(null);
                UserSpUtil.setFlushToken(null);
                UserSpUtil.setUserNickname(null);
                UserSpUtil.setDeviceTdid(null);
                UserSpUtil.setDeviceUdid(null);
                if (listener != null) {
                    if (ResultCode.USER_CODE_OK == stateCode) {
                        listener.onSuccess(stateCode, "logout ok!");
                    } else {
                        listener.onError(stateCode, "logout fail!");
                    }

                }
            }
        });
        // Starts the logout. The result arrives in the listener registered just above.
        accountAssistant.exitUserCenter(this);
    }

    /**
     * 绑定硬件设备
     */
    public void bindHardDevice(String clientId, final String deviceUdid, String deviceId,
            String model, String hardWareVersion, String romVersion, final String deviceType,
            final ResultListener listener) {
        // Binding has two stages. First the SDK binds the device, then the app server registers it
        // through DeviceModel. Only after both succeed is the caller told success. listener is
        // called without a null check, so callers must pass one.
        LogUtil.d("AltemexManager",
                "bindHardDevice clientId:" + clientId + ";deviceUdid:" + deviceUdid
                        + " deviceId = " + deviceId + " model = " + model + " hardWareVers = "
                        + hardWareVersion + " romVersion = " + romVersion + " deviceType = "
                        + deviceType);
        UnisDeviceAssistant.getInstance().setBindDeviceListener(new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                LogUtil.d("AltemexManager", "stateCode==" + stateCode);
                // An already-bound result is treated like success, so rebinding a device still
                // re-registers it with the server and refreshes state.
                if (stateCode == ResultCode.RES_CODE_OK_0 || ResultCode.RES_CODE_OK_200 == stateCode
                        || stateCode == ResultCode.RES_CODE_ALREADY_BIND_DEVICE) {
                    deviceRepository.registerDevice(deviceUdid, deviceId, deviceType, model,
                            hardWareVersion, romVersion, new OtaCheckCallback() {
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    LogUtil.i("AltemexManager",
                                            "bindHardDevice onError stateCode:" + errorCode + ";message:" + errorMsg);
                                    // Registration failures always report code 602 together with
                                    // the server's message, whatever errorCode was.
                                    listener.onError(602, errorMsg);
                                }

                                @Override
                                public void onSuccess(String tag, Request request) {
                                    LogUtil.i("AltemexManager", "bindHardDevice onSuccess request:" + request);
                                    // The data channel is opened before success is reported, so
                                    // callers can rely on it being requested when onSuccess runs.
                                    openDataChannel();
                                    listener.onSuccess(200, "");
                                    // The refresh starts here but completes asynchronously. The
                                    // caller's onSuccess can therefore run while appDeviceState
                                    // still holds the previous device.
                                    getCurrentDevice(null);
                                    org.greenrobot.eventbus.EventBus.getDefault()
                                            .post(new GetDeviceListStateEvent(1));
                                }
                            });

                } else if (stateCode == ResultCode.RES_CODE_DEVICE_OFFLINE) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    listener.onError(stateCode, "device offline!");
                } else {
                    // Any other SDK code is passed through unchanged as the error code.
                    listener.onError(stateCode, "bind device fail!");
                }
                // The bind listener unregisters itself after any result, so it reports only once
                // per bindAccount call.
                UnisDeviceAssistant.getInstance().removeBindDeviceListener(this);
            }
        });
        UnisDeviceAssistant.getInstance()
                .bindDevice(deviceUdid, deviceId, "1", true, "");
    }

    /**
     * appDeviceState is not changed here. The removal shows up only after a later getCurrentDevice
     * call.
     */
    public void unbindDevice(final String userId, String deviceUdid,
            final ResultListener listener) {
        LogUtil.d("AltemexManager",
                "unBindAltemexDevice deviceUdid = " + deviceUdid + " useId = " + userId);
        UnisDeviceAssistant.getInstance()
                .unbindDevice(userId, deviceUdid, new HttpDataCallback<BsResponse>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(int stateCode, BsResponse bsResponse) {
                        handleResponse(stateCode, bsResponse);
                    }

                    public void handleResponse(int stateCode, BsResponse bsResponse) {
                        LogUtil.d("AltemexManager", "stateCode:" + stateCode);
                        if (listener != null) {
                            // Only RES_CODE_OK_0 is treated as success. Every other code,
                            // including RES_CODE_OK_200, goes to onError with the text from
                            // ErrorMessages.
                            if (stateCode == ResultCode.RES_CODE_OK_0) {
                                listener.onSuccess(1, "no devices");
                            } else {
                                listener.onError(stateCode, ErrorMessages.getErrorMessage(stateCode));
                            }
                        }

                    }

                    // Request-level failures report the same way, and are likewise skipped when
                    // listener is null.
                    @Override
                    public void onFailed(int code) {
                        if (listener != null) {
                            listener.onError(code, ErrorMessages.getErrorMessage(code));
                        }
                    }
                });
    }

    /**
     * Resolves the current device in up to three requests: server list, SDK list, then online
     * status. Every outcome updates appDeviceState and posts a DeviceChangeEvent. An empty list
     * and a failed list call become errors. A list with no active device is reported as success
     * with state 1.
     */
    public void getCurrentDevice(final ResultListener listener) {
        getDeviceList(new DeviceListener() {
            @Override
            public void onDevicesLoaded(int stateCode, List<PhiDeviceInfo> deviceInfos) {
                LogUtil.d("AltemexManager",
                        "getUserCurDevice onSuccess stateCode = " + stateCode + " deviceInfos = "
                                + deviceInfos);
                // null is what getDeviceList reports when the server list is empty, or when
                // mergeDeviceLists found nothing to merge.
                if (deviceInfos == null || deviceInfos.size() <= 0) {
                    saveDeviceState(1, null, null);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
                    if (listener != null) {
                        listener.onError(-1, "");
                    }
                    return;
                }
                //找出其中一个设备已激活
                PhiDeviceInfo curDeviceInfo = null;
                // The first active entry in merged order wins, and merged order follows the server
                // list. Any later active entries are ignored.
                for (PhiDeviceInfo deviceInfo : deviceInfos) {
                    if (deviceInfo.isActive()) {
                        curDeviceInfo = deviceInfo;
                        break;
                    }
                }
                LogUtil.d("AltemexManager",
                        "getUserCurDevice onSuccess curDeviceInfo = " + curDeviceInfo);
                if (curDeviceInfo == null) {
                    //设备列表中没有激活设备
                    saveDeviceState(1, null, null);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
                    if (listener != null) {
                        // Having devices but none active is reported as success, not as an error
                        // like an empty list. Callers must check appDeviceState to tell the two
                        // cases apart.
                        listener.onSuccess(stateCode, "");
                    }
                } else {

                    loadCurrentDevice(curDeviceInfo, listener);
                }
            }

            @Override
            public void onDeviceUpdate(String stateCode, String message) {
                LogUtil.d("AltemexManager",
                        "onFail stateCode = " + stateCode + " message = " + message);
                // State 4 marks a failed query, which isDeviceReady turns into the network-error
                // toast.
                saveDeviceState(4, null, null);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
                if (listener != null) {
                    // stateCode must be a numeric string. For example, "500" is passed on as 500,
                    // while a non-numeric code makes Integer.valueOf throw NumberFormatException.
                    listener.onError(Integer.valueOf(stateCode), message);
                }
            }
        });

    }

    /**
     * Queries the online status by udid alone (tdid is empty) and turns the answer into state 1, 2
     * or 3. A request failure becomes state 4. Every path posts a DeviceChangeEvent before
     * notifying the listener.
     */
    private void loadCurrentDevice(final PhiDeviceInfo phiDeviceInfo, final ResultListener listener) {
        getDeviceOnlineState(phiDeviceInfo.getUdid(), "", new HttpDataCallback<DeviceStatus>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int stateCode, DeviceStatus deviceStatus) {
                // The public onResult only delegates; the work is done in handleDeviceStatus.
                handleDeviceStatus(stateCode, deviceStatus);
            }

            public void handleDeviceStatus(int stateCode, DeviceStatus deviceStatus) {
                LogUtil.v("AltemexManager",
                        "getAltemexCurDevice onResult stateCode = " + stateCode
                                + " deviceStatus = " + JsonTool.toJson(deviceStatus));
                // The decision depends only on deviceStatus and never on stateCode. A null status
                // or empty udid means state 1, yet the listener still gets onSuccess.
                if (deviceStatus == null || TextUtils.isEmpty(deviceStatus.getUdid())) {
                    //未激活：里面没有设备或者未激活设备,设备异常
                    saveDeviceState(1, null, null);
                } else {
                    if (deviceStatus.getOnline()) {
                        //已激活，在线
                        saveDeviceState(2, phiDeviceInfo, deviceStatus);
                    } else {
                        //已激活，离线
                        saveDeviceState(3, phiDeviceInfo, deviceStatus);
                    }
                    // Subscriptions are made for the device_id on both the online and the offline
                    // path, so they are in place before the device comes back online.
                    MqttManager.getInstance().subscribeUnbind(phiDeviceInfo.getDevice_id());
                    MqttManager.getInstance().subscribeRomUpdate(phiDeviceInfo.getDevice_id());
                    org.greenrobot.eventbus.EventBus.getDefault()
                            .post(new GetDeviceListStateEvent(2));
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
                if (listener != null) {
                    listener.onSuccess(stateCode, "");
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.v("AltemexManager", "getUserCurDevice onFailed stateCode = " + code);
                saveDeviceState(4, null, null);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
                if (listener != null) {
                    listener.onError(code, "");
                }
            }
        });
    }

    /**
     * Activates the first device in the merged list, whether or not it is already active. listener
     * is called without null checks, so it must be non-null.
     */
    public void activateFirstDevice(final ResultListener listener) {
        getDeviceList(new DeviceListener() {

            @Override
            public void onDevicesLoaded(int stateCode, List<PhiDeviceInfo> deviceInfos) {
                LogUtil.d("AltemexManager", "onSuccess deviceInfos:" + deviceInfos);
                if (deviceInfos == null || deviceInfos.size() <= 0) {
                    saveDeviceState(1, null, null);
                    // An empty list reports onSuccess(1, "no devices"). This is the same code and
                    // message used for a successful activation, so callers cannot tell the two
                    // cases apart by these arguments.
                    listener.onSuccess(1, "no devices");
                } else {
                    PhiDeviceInfo deviceInfo = deviceInfos.get(0);
                    activateDevice(deviceInfo, new HttpResultCallback<BsResponse>() {
                        @Override
                        protected void handleSuccess(int stateCode, BsResponse response) {
                            listener.onSuccess(1, "no devices");
                        }

                        @Override
                        protected void showError(int stateCode) {
                            // The base class's error handling runs first, then the caller always
                            // gets -1 instead of the real code.
                            super.showError(stateCode);
                            listener.onError(-1, "");
                        }
                    });
                }
                // This event is posted as soon as activation starts, not when it completes. It
                // carries whatever state was held then, and loadCurrentDevice posts another one
                // once activation finishes.
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
            }

            @Override
            public void onDeviceUpdate(String errorCode, String msg) {
                LogUtil.d("AltemexManager", "onFail code:" + errorCode + " msg:" + msg);
                // A list failure sets state 4 before notifying the caller, matching
                // getCurrentDevice.
                saveDeviceState(4, null, null);
                listener.onError(-1, "");
                org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceChangeEvent(appDeviceState));
            }
        });
    }

    /**
     * Thin pass-through to the SDK, also used by loadCurrentDevice.
     */
    public void getDeviceOnlineState(String udid, String tdid,
            HttpDataCallback<DeviceStatus> deviceDataCallback) {
        UnisDeviceAssistant.getInstance().getDeviceOnlineState(udid, tdid, deviceDataCallback);
    }

    /**
     * The two list requests run in sequence, because the SDK list is needed only when the server
     * list is non-empty. The listener gets either onDevicesLoaded, with a possibly null list, or
     * onDeviceUpdate with a string code.
     */
    public void getDeviceList(final DeviceListener listener) {
        deviceRepository.getDevices(new RomUpdateCallback<DeviceListResult>() {
            @Override
            public void onSuccess(final DeviceListResult deviceListResult) {
                LogUtil.d("AltemexManager", "getSzDeviceList deviceListResult:" + deviceListResult);
                if (deviceListResult == null || deviceListResult.getDevices() == null
                        || deviceListResult.getDevices().size() <= 0) {
                    // An empty or missing server list reports code 200 with a null list, and no
                    // SDK request is made.
                    listener.onDevicesLoaded(200, null);
                    return;
                }

                // Captured as final so the SDK callback below can merge against it once it
                // returns.
                final List<DeviceListResult.DeviceInfo> devices = deviceListResult.getDevices();
                //走unisound sdk
                getBindDevices(new HttpResultCallback<List<BindDevice.DevicesBean>>() {

                    @Override
                    protected void handleSuccess(int stateCode, List<BindDevice.DevicesBean> data) {
                        LogUtil.d("AltemexManager", "getUnisDeviceList onUniSuccess data:" + data);
                        //合并数据
                        List<PhiDeviceInfo> deviceInfos = mergeDeviceLists(
                                devices,
                                data
                        );
                        listener.onDevicesLoaded(stateCode, deviceInfos);
                    }

                    @Override
                    protected void showError(int stateCode) {
                        super.showError(stateCode);
                        // SDK failures are reported with the numeric code turned into a string, so
                        // the Integer.valueOf parse in getCurrentDevice succeeds for them.
                        listener.onDeviceUpdate(
                                String.valueOf(stateCode),
                                "altemex get list failed"
                        );
                    }
                });
            }

            @Override
            public void onError(String errorCode, String msg) {
                // Server-side list errors pass errorCode through unchanged.
                listener.onDeviceUpdate(errorCode, msg);
            }
        });
    }

    /**
     * 合并的设备列表最终对外呈现的都是PhiDeviceInfo
     *
     * @param phideviceList 从Phi拿到的设备列表
     * @param unideviceList 从Unisound拿到的设备列表
     * @return 顶层使用的合并后的列表
     */
    private List<PhiDeviceInfo> mergeDeviceLists(List<DeviceListResult.DeviceInfo> phideviceList,
            List<BindDevice.DevicesBean> unideviceList) {
        // If either list is null or empty, the result is null rather than an empty list, and both
        // callers treat it as no devices.
        if (phideviceList == null || phideviceList.size() == 0
                || unideviceList == null || unideviceList.size() == 0) {
            return null;
        }
        List<PhiDeviceInfo> mergedeviceList = new ArrayList<>();
        // Keeps only server entries whose udid also appears in the SDK list, in server order,
        // taking the active flag from the SDK entry. For example, server udids A, B, C and SDK
        // entries C (active) and A (inactive) give [A inactive, C active], and B is dropped. An
        // SDK list with a repeated udid adds the server entry once per match.
        for (DeviceListResult.DeviceInfo listBean : phideviceList) {
            String phiUdid = listBean.getUdid();
            for (BindDevice.DevicesBean devicesBean : unideviceList) {
                if (phiUdid.equals(devicesBean.getUdid())) {
                    PhiDeviceInfo phiDeviceInfo = new PhiDeviceInfo();
                    phiDeviceInfo.castPhiDeviceInfo(listBean);
                    phiDeviceInfo.setActive(devicesBean.isIsActive());
                    mergedeviceList.add(phiDeviceInfo);
                }
            }
        }
        LogUtil.d("AltemexManager", "phideviceList size = " + phideviceList.size()
                + " unideviceList size = " + unideviceList.size() + " mergedeviceList size = "
                + mergedeviceList.size());
        return mergedeviceList;
    }

    /**
     * Thin pass-through; the returned bound devices supply the active flags used in
     * mergeDeviceLists.
     */
    public void getBindDevices(HttpResultCallback<List<BindDevice.DevicesBean>> deviceDataCallback) {
        UnisDeviceAssistant.getInstance().getBindDeivces(deviceDataCallback);
    }

    /**
     * Activates the device in the SDK, opens the data channel, then reloads the current device
     * before reporting. onResult therefore runs only after appDeviceState has been refreshed,
     * though loadCurrentDevice may still have recorded state 1.
     */
    public void activateDevice(final PhiDeviceInfo phiDeviceInfo,
            final HttpResultCallback<BsResponse> callback) {
        LogUtil.d("AltemexManager", "setDeviceActive phiDeviceInfo = " + phiDeviceInfo);
        UnisDeviceAssistant.getInstance()
                .setDeviceActive(phiDeviceInfo.getUdid(), new HttpDataCallback<BsResponse>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(int stateCode, BsResponse bsResponse) {
                        handleResponse(stateCode, bsResponse);
                    }

                    public void handleResponse(final int stateCode, final BsResponse bsResponse) {
                        // Both RES_CODE_OK_0 and RES_CODE_OK_200 count as success. Any other code
                        // is passed to onFailed unchanged.
                        if (stateCode == ResultCode.RES_CODE_OK_0
                                || stateCode == ResultCode.RES_CODE_OK_200) {
                            openDataChannel();//激活成功打开mqtt通道
                            loadCurrentDevice(phiDeviceInfo, new ResultListener() {
                                @Override
                                public void onSuccess(int code, String msg) {
                                    // Relays the activation's own stateCode and response, not the
                                    // code from the status query, which is ignored.
                                    callback.onResult(stateCode, bsResponse);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // A failed status query after a successful activation is still
                                    // reported as a failure, using the query's code.
                                    callback.onFailed(code);
                                }
                            });
                        } else {
                            callback.onFailed(stateCode);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                });
    }

    /**
     * The udid comes from the current appDeviceState. When no device status is held, the request
     * is built with a null udid.
     */
    public void getChatLog(int pageNo, int pageSize, ILogMessageCallback iLogMessageCallback) {
        LogReqInfo logReqInfo = new LogReqInfo();
        logReqInfo.setPageNo(pageNo);
        logReqInfo.setPageSize(pageSize);
        logReqInfo.setUdid(getCurrentUdid());
        UnisDeviceAssistant.getInstance().getChatLog(logReqInfo, iLogMessageCallback);
    }

    /**
     * 修改设备聊天内容反馈
     */
    public void sendChatFeedback(boolean isCorrect, String logId, String feedBackType,
            HttpResultCallback<BsResponse> httpDataCallback) {
        // Every feedback request is marked as user-edited and is tied to the current device's
        // udid, which is null if none is loaded.
        LogReqInfo info = new LogReqInfo();
        info.setLogId(logId);
        info.setCorrect(isCorrect);
        info.setUserEdited(true);
        info.setFeedBackType(feedBackType);
        info.setUdid(getCurrentUdid());
        UnisDeviceAssistant.getInstance().updateChatLog(info, httpDataCallback);
    }

    public UniDeviceStatus getAppDeviceState() {
        return appDeviceState;
    }

    /**
     * All three fields are overwritten together, so the info and status never describe different
     * devices. States 1 and 4 pass null for both, clearing any previous device.
     */
    private void saveDeviceState(int deviceState, PhiDeviceInfo phiDeviceInfo,
            DeviceStatus deviceStatus) {
        appDeviceState.setDeviceState(deviceState);
        appDeviceState.setPhiDeviceInfo(phiDeviceInfo);
        appDeviceState.setDeviceStatus(deviceStatus);
    }

    /**
     * Called after a successful bind registration and after a successful activation. The manager
     * was obtained in initDeviceListeners, so it is never null here.
     */
    public void openDataChannel() {
        dataChannelManager.openDataChannel(true);
    }

    /**
     * Pairs with removeMqttListener, and the caller must pass the same instance to remove it
     * later.
     */
    public void addMqttListener(IMqttStateListener mqttListener) {
        dataChannelManager.setMqttStateChangeListener(mqttListener);
    }

    public void removeMqttListener(IMqttStateListener mqttListener) {
        dataChannelManager.removeMqttStateChangeListener(mqttListener);
    }

    /**
     * Returns null when no DeviceStatus is held, which is the case after any state 1 or 4 is
     * saved.
     */
    private String getCurrentUdid() {
        DeviceStatus deviceStatus = getAppDeviceState().getDeviceStatus();
        if (deviceStatus != null) {
            return deviceStatus.getUdid();
        }
        return null;
    }
}
