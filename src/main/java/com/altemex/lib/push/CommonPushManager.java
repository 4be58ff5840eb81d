/*
 * Holds a single process-wide push manager. When Build.MANUFACTURER is exactly HUAWEI or Xiaomi,
 * it starts that vendor's push client and opens the MQTT channel only after onRegisterSuc has
 * recorded the device id. Any other manufacturer opens the MQTT channel directly. One shared
 * ChannelParams is filled first from PushParam and then by the registration callback, so
 * initPushClient must run before those callbacks matter. Vendor messages, MQTT messages and
 * channel state changes are all forwarded to one IpushListener, and sendMessage and
 * pullUnreadMessage go through the MQTT channel.
 */
package com.altemex.lib.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.lib.push.bean.ChannelExtraListener;
import com.altemex.lib.push.bean.PushParam;
import com.altemex.lib.push.hms.HwPushClient;
import com.altemex.lib.push.intf.IMsgCallBack;
import com.altemex.lib.push.intf.IpushListener;
import com.altemex.lib.push.mqtt.ChannelListener;
import com.altemex.lib.push.mqtt.MqttTransportChannel;
import com.altemex.lib.push.mqtt.bean.ChannelParams;
import com.altemex.lib.push.xiaomi.MiMsgPushClient;

import java.util.List;

public final class CommonPushManager implements IMsgCallBack, ChannelListener {
    private static final String TAG = "CommonPushManager";
    private static final int BRAND_OTHER = 0x00;
    private static final int BRAND_MI = 0X01;
    private static final int BRAND_HUAWEI = 0X02;
    public static final String PROTOCOL_MQTT = "Mqtt";
    public static final String XIAOMI = "Xiaomi";
    public static final String HUAWEI = "HUAWEI";
    private ChannelParams channelParams;
    private HwPushClient hwPushClient;
    private MiMsgPushClient miMsgPushClient;
    private IpushListener listener;
    private MqttTransportChannel mqttTransportChannel;
    private Context context;
    private volatile boolean isCreatingChannel = false;


    /**
     * Registers this manager as the channel's listener, so MQTT connection events reach
     * onChannelConnected, onChannelConnectFail and onChannelDisConnected below.
     */
    private CommonPushManager() {
        channelParams = new ChannelParams();
        mqttTransportChannel = new MqttTransportChannel();
        mqttTransportChannel.setChannelListener(this);
    }


    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * creates the instance exactly once, even when several threads call it.
     */
    private static class PushInstance {
        public static CommonPushManager instance = new CommonPushManager();
    }

    public static CommonPushManager getInstance() {
        return PushInstance.instance;
    }

    /**
     * 检测手机品牌
     *
     * @return 1:小米 2:华为 0:其他
     */

    private int checkBrand() {
        // The match is exact and case-sensitive. For example, "huawei" or "Samsung" yields
        // BRAND_OTHER, which sends initPushClient straight to the MQTT path.
        String brand = Build.MANUFACTURER;
        Log.d(TAG, "checkBrand brand:" + brand);
        int result;
        if (HUAWEI.equals(brand)) {
            result = BRAND_HUAWEI;
        } else if (XIAOMI.equals(brand)) {
            result = BRAND_MI;
        } else {
            result = BRAND_OTHER;
        }
        return result;
    }

    /**
     * 初始化MQTTChannel
     *
     * @param params
     */
    private void initMqttChannel(ChannelParams params) {

        Log.e(TAG, "initMqttChannel thread---->" + Thread.currentThread().getName());
        if (params == null) {
            Log.e(TAG, "initMqttChannel has exception param is null");
            return;
        }
        Log.d(TAG, "initMqttChannel param:" + params);
        // A logged-in user gets a full createChannel with the stored context and params. Otherwise
        // only connenctWhenForground is called.
        if (params.isUserLogin()) {
            mqttTransportChannel.createChannel(context, params);
        } else {
            mqttTransportChannel.connenctWhenForground();
        }
    }


    /**
     * Overwrites the fields of the one shared ChannelParams. TcDeviceId and AppOsType are not
     * touched here; onRegisterSuc sets them later.
     */
    private void setChannelParams(PushParam pushParam) {
        channelParams.setAppKey(pushParam.getAppKey());
        channelParams.setAppSecret(pushParam.getAppSecret());
        channelParams.setToken(pushParam.getToken());
        channelParams.setUdid(pushParam.getUdid());
        channelParams.setUserLogin(pushParam.isUserLogin());
    }

    /**
     * 初始化配置；华为、小米手机在onRegisterSuc成功回调时才初始化MQTT连接，其他品牌直接初始化MQTT连接
     *
     * @param context 上下文
     */
    public void initPushClient(Context context, PushParam pushParam) {
        // The context is kept because initMqttChannel, which may run later from onRegisterSuc,
        // needs it for createChannel.
        this.context = context;
        setChannelParams(pushParam);
        int brandFlag = checkBrand();
        Log.d(TAG, "initPushClient brand:" + brandFlag);
        // On these two brands no MQTT connection is made here. It starts from onRegisterSuc once
        // the vendor client reports a registration.
        if (brandFlag == BRAND_HUAWEI) {
            //初始化华为的push
            hwPushClient = new HwPushClient();
            hwPushClient.initHwPush(context, this);

        } else if (brandFlag == BRAND_MI) {

            //初始化小米推送
            if (shouldInit(context)) {
                Log.d(TAG, "shouldInit:" + brandFlag);
                miMsgPushClient = new MiMsgPushClient();
                miMsgPushClient.initMiMessagePush(context, this);
            }
        } else {
            // Other brands connect at once, with no TcDeviceId or AppOsType set by this manager.
            initMqttChannel(channelParams);
        }
    }

    /**
     * 当前是否运行在主进程中
     */
    private boolean shouldInit(Context context) {
        // Returns true only if a running process has both this pid and a name equal to the package
        // name. For example, a ":push" subprocess has a different name and gives false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    //释放push
    public void unInitPushClient(Context context) {
        // Only the vendor client created by initPushClient is non-null, so at most one of these
        // release calls runs per brand path.
        if (hwPushClient != null) {
            hwPushClient.unInitHwPush(context);
        }
        if (miMsgPushClient != null) {
            miMsgPushClient.unRegisterPush(context);
        }
        isCreatingChannel = false;
    }

    /**
     * 推送注册成功回调
     */
    @Override
    public void onRegisterSuc(String registerType, Object param) {
        Log.d(TAG, "onRegisterSuc registerType:" + registerType + ",param:" + param);
        // Records the device id and an OS type code, 1 for XIAOMI and 2 for HUAWEI. Any other
        // registerType keeps earlier values but still opens MQTT.
        if (XIAOMI.equals(registerType)) {
            channelParams.setTcDeviceId((String) param);
            channelParams.setAppOsType(1);
        } else if (HUAWEI.equals(registerType)) {
            channelParams.setTcDeviceId((String) param);
            channelParams.setAppOsType(2);
        }

        // Posting queues initMqttChannel on the main looper, so the channel is created on the main
        // thread after this callback returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initMqttChannel(channelParams);
            }
        });

    }

    @Override
    public void onReceivedMsg(int state, String message) {

        // State 1 forwards the message under PROTOCOL_MQTT. State 2 disconnects the channel first,
        // then reports the message through onOtherDevicesPicked. Other states are only logged, and
        // with no listener set, even state 2 does not disconnect.
        Log.d(TAG, "state=>>>" + state + "====onReceivedMsg registerType:" + PROTOCOL_MQTT + ",msg:" + message);
        if (listener != null) {
            if (state == 1) {
                listener.onReceivedMsg(PROTOCOL_MQTT, message);
            } else if (state == 2) {
                //其他设备被选中，断开连接并通知
                mqttTransportChannel.disconnect();
                listener.onOtherDevicesPicked(message);
            }
        }
    }

    @Override
    public void onRegisterFail(String registerType, Object t) {
        // Clears the flag. Because MQTT is opened only from onRegisterSuc, a failed registration
        // leaves this device without an MQTT channel.
        isCreatingChannel = false;
        Log.d(TAG, "onRegisterFail registerType:" + registerType + ",errorCode:" + t);
        //注册push失败不会去走MQTT连接流程

    }

    @Override
    public void onReceiverPusMsg(String registerType, String message) {
        // Vendor push messages reach the listener tagged with the vendor's registerType, whereas
        // MQTT messages are tagged with PROTOCOL_MQTT.
        Log.d(TAG, "onReceiverPusMsg registerType:" + registerType + ",msg:" + message);
        if (listener != null) {
            listener.onReceivedMsg(registerType, message);
        }
    }


    /**
     * 绑定推送回调
     */
    public void setListener(IpushListener listener) {
        // Holds a single listener and replaces any earlier one. Callbacks that arrive while it is
        // null are logged and dropped.
        this.listener = listener;
    }

    @Override
    public void onChannelConnected() {
        // Each of the three channel callbacks clears the creating flag before forwarding the
        // event, so the flag ends up false after any connect, failure or disconnect.
        isCreatingChannel = false;
        if (listener != null) {
            listener.onChannelConnected();
        }

    }


    @Override
    public void onChannelConnectFail() {
        isCreatingChannel = false;
        if (listener != null) {
            listener.onChannelConnectFailed();
        }
    }

    @Override
    public void onChannelDisConnected() {
        isCreatingChannel = false;
        if (listener != null) {
            listener.onChannelDisConnected();
        }
    }

    /**
     * 发送消息
     *
     * @param message 消息体
     */
    public void sendMessage(String message) {
        // Goes through the MQTT channel whichever brand path was taken, so it depends on that
        // channel having been created or connected by initMqttChannel.
        if (mqttTransportChannel != null) {
            mqttTransportChannel.sendData(message);
        }
    }

    /**
     * 拉取未读消息
     *
     * @param listener 拉取结果回调
     */
    public void pullUnreadMessage(ChannelExtraListener listener) {
        // The result is reported to the given ChannelExtraListener, not to the IpushListener
        // registered with setListener.
        if (mqttTransportChannel != null) {
            mqttTransportChannel.pullUnreadMessage(listener);
        }
    }
}
