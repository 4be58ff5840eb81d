/*
 * Builds and sends this library's HTTP requests for device binding, user profile, music and audio
 * playback, notes, memos, chat logs, custom services and user-center login, all through one shared
 * instance. Most methods fill a parameter bean, wrap it with RequestProtocolFactory into a
 * BsRequestHeader that names a module and a method, and hand it to HttpUtils.postJsonRequest
 * together with the endpoint and the caller's HttpCallBack. The user-center methods work
 * differently: they sign a header and post it as a parameter map. Endpoint strings are static
 * fields derived from the base URLs, so setOuter has to run before requests are made if the other
 * host set is wanted. The tag passed to each call is the key that cancelHttpTask uses to cancel
 * it.
 */
package com.altemex.lib.net;

import android.text.TextUtils;

import com.altemex.lib.audio.bean.AudioCategoryParam;
import com.altemex.lib.bind.DeviceProfileInfo;
import com.altemex.lib.bind.UnBindDeviceProfileInfo;
import com.altemex.lib.device.DeviceOnlineParam;
import com.altemex.lib.device.WakeupWordParam;
import com.altemex.lib.devices.callback.bean.DevicePromise;
import com.altemex.lib.msgcenter.bean.AlarmControlBean;
import com.altemex.lib.msgcenter.bean.BaseInfo;
import com.altemex.lib.msgcenter.bean.LogReqInfo;
import com.altemex.lib.msgcenter.bean.MusicControlParam;
import com.altemex.lib.music.bean.DelMusicParam;
import com.altemex.lib.music.bean.MusicCollectParam;
import com.altemex.lib.music.bean.MusicHotParam;
import com.altemex.lib.music.bean.MusicListParam;
import com.altemex.lib.push.mqtt.MqttTransportChannel;
import com.altemex.lib.push.mqtt.ParamConfig;
import com.altemex.lib.self.SelfRequestHeader;
import com.altemex.lib.self.SelfRequestProtocolFactory;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.time.bean.ControlParam;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.usercenter.RequestProtocolFactory;
import com.altemex.lib.usercenter.bean.LoginHeader;
import com.altemex.lib.usercenter.bean.TokenHeader;
import com.altemex.lib.usercenter.bean.UserBindInfo;
import com.altemex.lib.usercenter.bean.UserCResult;
import com.altemex.lib.usercenter.bussinessbean.BsRequestHeader;
import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.SystemUitls;
import com.altemex.lib.utils.UserSpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRequestClient {
    private static final String TAG = "UserRequestClient";
    /**
     * Base addresses are mutable statics because setOuter replaces them at runtime. The endpoint
     * fields below are concatenated from them.
     */
    private static String USER_CENTER_URL = "http://usercenter.example/rest/v2/";
    private static String LOGIN_THIRD_PARTY = "https://login.example/rest/v1/third_party/login";

    /**
     * These derived endpoints are computed once, when the class initializes, from the base values
     * current at that moment. Changing a base alone would not reach them, which is why setOuter
     * concatenates them again.
     */
    private static String GET_ACCESSTOKEN = USER_CENTER_URL + "token/get_access_token";
    private static String LOGIN_OUT = USER_CENTER_URL + "user/logout";

    private static String BASE_URL = "http://203.0.113.10:19999/";
    private static String URL_DEVICES_BIND_DEVICES = BASE_URL + "bind";
    private static String URL_WIFI_CHANGE_WIFI = BASE_URL + "changeWifi";
    private static String REPORT_USER_INFO = BASE_URL + "uploadUserInfo";
    private static String GET_USERINFO_URL = BASE_URL + "getUserInfo";
    private static String modifyNickName = BASE_URL + "modifyDeviceName";
    private static String MUSIC_PLAY_INFO_URL = BASE_URL + "music/getStatus";
    private static String GET_DEVICE_ONLINE_STATE = BASE_URL + "onlineInfo";
    private static String GET_DEVICE_BIND_URL = BASE_URL + "getUserDevices";
    private static String COLLECT_ADD_MUSIC_URL = BASE_URL + "music/addCollectMusic"; //添加收藏歌曲
    private static String COLLECT_DEL_MUSIC_URL = BASE_URL + "music/delCollentMusicById"; //删除收藏歌曲
    private static String MUSIC_COLLECT_LIST_URL = BASE_URL + "music/getCollectMusicList"; //获取收藏歌曲信息
    private static String CHANGE_PLAY_STATE_URL = BASE_URL + "music/changePlayState"; //音乐播放参数设置
    private static String CHAT_LOG_ADDRESS = BASE_URL + "synLogService";
    private static String NOTE_MANAGER_ADDRESS = BASE_URL + "noteService";
    private static String MEMO_MANAGER_SERVICE = BASE_URL + "alarmService";
    private static String MUSIC_GET_CURRENT_LIST = BASE_URL + "music/getCurrentList";
    private static String MUSIC_DEL_COLLECT_MUSIC = BASE_URL + "music/batchDelCollectMusic";
    private static String SERVICE_SELF_DEFINE = BASE_URL + "selfDefinedService";
    private static String AUDIO_CHANGE_PLAY_STATE = BASE_URL + "audio/changeAudioPlayState";  //播放电台、听书、pm2.5
    private static String AUDIO_GET_STATUS = BASE_URL + "audio/getStatus"; //获取当前播放的电台、听书、pm2.5
    private static String AUDIO_GET_CURRENT_LIST = BASE_URL + "audio/getAudioCurrentList"; //电台、听书历史列表
    private static String AUDIO_COLLECT_LIST = BASE_URL + "audio/getCollectAudioList"; //电台、听书收藏列表
    private static String AUDIO_CATEGORY_LIST = BASE_URL + "audio/getAudioCategoryList";
    private static String AUDIO_HOT_CATEGORY_INFO = BASE_URL + "audio/getHotAudioByCategoryId";
    private static String AUDIO_SECOND_LIST = BASE_URL + "audio/getAlbumListByCategoryId";
    private static String AUDIO_THIRD_LIST = BASE_URL + "audio/getAudioListByAlbumId";
    private static String MUSIC_GET_HOT_MUSIC_LIST = BASE_URL + "music/getHotMusicList";
    private static String MUSIC_GET_HOT_SINGER_LIST = BASE_URL + "music/getHotSingerList";
    private static String MUSIC_GET_HOT_SINGER_MUSIC_LIST = BASE_URL + "music/getHotSingerMusicList";
    private static String DEVICE_APP_SERVICE = BASE_URL + "appService";
    private HttpRequestUtil httpUtil = new HttpRequestUtil();

    /**
     * Shared instance state read by musicControlCommand. It starts as true, which routes playback
     * control to the music endpoint. Once set to false, every later control call from any caller
     * goes to the audio endpoint until it is set back.
     */
    private boolean isMusic = true;

    /**
     * Private so that the only instance is the one held by ClientInstance and returned by
     * getInstance.
     */
    private UserRequestClient() {
    }

    public boolean isMusic() {
        return isMusic;
    }

    /**
     * Only changes which module, method and endpoint musicControlCommand uses. It has no effect on
     * the other request methods.
     */
    public void setMusic(boolean music) {
        isMusic = music;
    }

    /**
     * With outer true, selects one set of hosts; with false, selects the other. Either way it also
     * sets the ParamConfig version type and MqttTransportChannel.WEB_URL. Requests already built
     * keep the address they captured, and later calls see the new values.
     */
    public static void setOuter(boolean outer) {
        if (outer) {
            ParamConfig.setVersionType("outer");
            MqttTransportChannel.WEB_URL = "http://msg.example";
            BASE_URL = "http://home.example:19999/";
            USER_CENTER_URL = "http://usercenter.example/rest/v2/";
            LOGIN_THIRD_PARTY = "https://login.example/rest/v1/third_party/login";
        } else {
            ParamConfig.setVersionType("inner");
            MqttTransportChannel.WEB_URL = "http://203.0.113.20:8080";
            BASE_URL = "http://203.0.113.20:19999/";
            USER_CENTER_URL = "http://203.0.113.20:10080/rest/v2/";
            LOGIN_THIRD_PARTY = "http://203.0.113.20:8480/rest/v1/third_party/login";
        }
        // Order matters: the bases must be assigned above before these concatenations, or the
        // endpoints would still point at the previous hosts.
        GET_ACCESSTOKEN = USER_CENTER_URL + "token/get_access_token";
        LOGIN_OUT = USER_CENTER_URL + "user/logout";
        URL_DEVICES_BIND_DEVICES = BASE_URL + "bind";
        GET_USERINFO_URL = BASE_URL + "getUserInfo";
        modifyNickName = BASE_URL + "modifyDeviceName";
        GET_DEVICE_ONLINE_STATE = BASE_URL + "onlineInfo";
        GET_DEVICE_BIND_URL = BASE_URL + "getUserDevices";
        COLLECT_ADD_MUSIC_URL = BASE_URL + "music/addCollectMusic";
        COLLECT_DEL_MUSIC_URL = BASE_URL + "music/delCollentMusicById";
        MUSIC_COLLECT_LIST_URL = BASE_URL + "music/getCollectMusicList";
        CHANGE_PLAY_STATE_URL = BASE_URL + "music/changePlayState";
        MUSIC_PLAY_INFO_URL = BASE_URL + "music/getStatus";
        CHAT_LOG_ADDRESS = BASE_URL + "synLogService";
        NOTE_MANAGER_ADDRESS = BASE_URL + "noteService";
        MUSIC_GET_CURRENT_LIST = BASE_URL + "music/getCurrentList";
        REPORT_USER_INFO = BASE_URL + "uploadUserInfo";
        MUSIC_DEL_COLLECT_MUSIC = BASE_URL + "music/batchDelCollectMusic";
        SERVICE_SELF_DEFINE = BASE_URL + "selfDefinedService";
        AUDIO_CHANGE_PLAY_STATE = BASE_URL + "audio/changeAudioPlayState";
        AUDIO_GET_STATUS = BASE_URL + "audio/getStatus";
        AUDIO_GET_CURRENT_LIST = BASE_URL + "audio/getAudioCurrentList";
        AUDIO_COLLECT_LIST = BASE_URL + "audio/getCollectAudioList";
        AUDIO_CATEGORY_LIST = BASE_URL + "audio/getAudioCategoryList";
        AUDIO_HOT_CATEGORY_INFO = BASE_URL + "audio/getHotAudioByCategoryId";
        MEMO_MANAGER_SERVICE = BASE_URL + "alarmService";
        AUDIO_SECOND_LIST = BASE_URL + "audio/getAlbumListByCategoryId";
        AUDIO_THIRD_LIST = BASE_URL + "audio/getAudioListByAlbumId";
        MUSIC_GET_HOT_MUSIC_LIST = BASE_URL + "music/getHotMusicList";
        MUSIC_GET_HOT_SINGER_LIST = BASE_URL + "music/getHotSingerList";
        MUSIC_GET_HOT_SINGER_MUSIC_LIST = BASE_URL + "music/getHotSingerMusicList";
        DEVICE_APP_SERVICE = BASE_URL + "appService";
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class. JVM class
     * initialization guarantees that only one instance is made, even under concurrent first calls.
     */
    private static class ClientInstance {
        protected static UserRequestClient client = new UserRequestClient();
    }

    public static UserRequestClient getInstance() {
        return ClientInstance.client;
    }

    /**
     * Returns the base as currently set, so the value can differ before and after setOuter.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * 获取设备是否在线
     */
    public void getDeviceOnlineState(Object tag, String udid, String appkey, HttpCallBack callBack) {
        // The payload stays null unless both udid and appkey are non-empty. No failure is reported
        // in that case: the request is still posted, with a null parameter.
        DeviceOnlineParam onlineParam = null;
        if (!TextUtils.isEmpty(udid) && !TextUtils.isEmpty(appkey)) {
            onlineParam = new DeviceOnlineParam();
            onlineParam.setUdid(udid);
            onlineParam.setAppkey(appkey);
        }
        // Module "deviceSetting" and method "getDeviceOnlineState" are what the server reads to
        // dispatch the call. The endpoint only selects the service path.
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("deviceSetting", "getDeviceOnlineState", onlineParam);
        HttpUtils.postJsonRequest(tag, GET_DEVICE_ONLINE_STATE, header, callBack);
    }

    /**
     * 获取用户个人信息
     */
    public void getUserInfo(Object tag, HttpCallBack callBack) {
        // A null payload is passed here, so the header carries only the module and method names.
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("userCenter", "getUserInfo", null);
        HttpUtils.postJsonRequest(tag, GET_USERINFO_URL, header, callBack);
    }

    /**
     * 上传个人信息
     */
    public void reportUserInfo(Object tag, HashMap<String, String> stringStringHashMap, HttpCallBack callBack) {
        // The caller's map is passed as the payload as it stands, so its keys become the reported
        // fields.
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("userCenter", "reportUserInfo", stringStringHashMap);
        HttpUtils.postJsonRequest(tag, REPORT_USER_INFO, header, callBack);
    }

    /**
     * 绑定设备
     *
     * @param token
     * @param udid
     * @param callBack
     */
    public void startBindDevice(String token, String udid, String serviceType, boolean active, HttpCallBack callBack) {
        // Returns early after onUdidIsEmpty has already called callBack.onFail. The callback
        // therefore learns of the failure synchronously, and nothing is sent.
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // The body is the UserBindInfo itself rather than a BsRequestHeader, and the bind server
        // reads the command field ("bind" here, "unbind" in startUnBindUser).
        UserBindInfo userBindInfo = new UserBindInfo();
        userBindInfo.setCommand("bind");
        UserBindInfo.EffectiveToken tClient = new UserBindInfo.EffectiveToken();
        // The client id comes from stored preferences, unlike startUnBindUser, where the caller
        // supplies it.
        tClient.setClientId(UserSpUtil.getClientId());
        tClient.setToken(token);
        DevicePromise devicePromise = new DevicePromise();
        devicePromise.setServiceType(serviceType);
        DeviceProfileInfo deviceProfileInfo = new DeviceProfileInfo();
        deviceProfileInfo.setUdid(udid);
        deviceProfileInfo.setActive(active);
        deviceProfileInfo.setDeviceId(UserSpUtil.getDeviceId());
        deviceProfileInfo.setAppKey(UserSpUtil.getDeviceAppKey());
        // The phone number is read through the global application context, so GlobalConstant must
        // already hold a context when this runs.
        deviceProfileInfo.setPhoneNumber(SystemUitls.getPhoneNumber(GlobalConstant.getContext()));
        userBindInfo.setDeviceProfile(deviceProfileInfo);
        userBindInfo.setTcl(tClient);
        userBindInfo.setPromise(devicePromise);
        // The tag is a fixed literal, so a bind request can only be cancelled by passing that same
        // string to cancelHttpTask.
        HttpUtils.postJsonRequest("UserRequestClient", URL_DEVICES_BIND_DEVICES, userBindInfo, callBack);
    }

    /**
     * 控制笔记
     *
     * @param udid
     * @param command
     * @param info
     * @param callBack
     */
    public void noteControlCommand(String tag, String udid, final String command, NoteInfo info, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // The command string becomes the method name of the header under module "noteManager".
        // That means one endpoint serves each note operation the caller names.
        ControlParam param = new ControlParam();
        param.setUdid(udid);
        param.setInfo(info);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("noteManager", command, param);
        HttpUtils.postJsonRequest(tag, NOTE_MANAGER_ADDRESS, header, callBack);
    }

    /**
     * 添加或修改备忘
     *
     * @param tag
     * @param udid
     * @param command
     * @param alarmReminder
     * @param callBack
     */
    public void memoControlCommand(Object tag, String udid, String command, AlarmReminder alarmReminder, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        AlarmControlBean bean = new AlarmControlBean();
        bean.setUdid(udid);
        // Unlike noteControlCommand, the command goes into the operate field, and the header
        // method is always "setMemo".
        bean.setOperate(command);
        bean.setInfo(alarmReminder);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("deviceSetting", "setMemo", bean);
        HttpUtils.postJsonRequest(tag, MEMO_MANAGER_SERVICE, header, callBack);
    }

    /**
     * 解绑用户
     *
     * @param tClientId
     * @param udid
     * @param callBack
     */
    public void startUnBindUser(Object tag, String token, final String tClientId, String udid, HttpCallBack callBack) {
        // There is no udid check here, so an empty udid is sent to the server instead of being
        // reported through the callback. No promise is attached, only the device profile and
        // token.
        UserBindInfo userBindInfo = new UserBindInfo();
        userBindInfo.setCommand("unbind");
        UserBindInfo.EffectiveToken tClient = new UserBindInfo.EffectiveToken();
        tClient.setClientId(tClientId);
        tClient.setToken(token);
        UnBindDeviceProfileInfo deviceProfileInfo = new UnBindDeviceProfileInfo();
        deviceProfileInfo.setUdid(udid);
        userBindInfo.setDeviceProfile(deviceProfileInfo);
        userBindInfo.setTcl(tClient);
        // Unbinding shares the bind endpoint with startBindDevice. The server tells the two apart
        // by the command field.
        HttpUtils.postJsonRequest(tag, URL_DEVICES_BIND_DEVICES, userBindInfo, callBack);
    }

    /**
     * 获取绑定设备信息
     *
     * @param tag
     * @param callBack
     */
    public void getBindDeivces(String tag, HttpCallBack callBack) {
        // An empty BaseInfo is sent. The request carries no udid, so it is not tied to one device.
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("deviceSetting", "getUserDevices", new BaseInfo());
        HttpUtils.postJsonRequest(tag, GET_DEVICE_BIND_URL, header, callBack);
    }

    public void getAudioCateGory(String tag, HttpCallBack callBack) {
        // Same pattern as getBindDeivces: an empty BaseInfo is sent under module "audio" to fetch
        // the top-level category list.
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("audio", "getAudioCategoryList", new BaseInfo());
        HttpUtils.postJsonRequest(tag, AUDIO_CATEGORY_LIST, header, callBack);
    }

    /**
     * 获取二级分类
     * @param tag
     * @param callBack
     */
    public void getAudioSecondList(String tag, String categoryId, String promptType, String pageNo, String pageSize, HttpCallBack callBack) {
        AudioCategoryParam param = new AudioCategoryParam();
        param.setCategoryId(categoryId);
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        // The promptType argument is stored as the bean's type field. The paging values are
        // strings, passed through without parsing or range checks.
        param.setType(promptType);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("audio", "getAlbumListByCategoryId", param);
        HttpUtils.postJsonRequest(tag, AUDIO_SECOND_LIST, header, callBack);
    }

    public void getAudioThirdList(String tag, String id, String timeAsc, String pageNo, String pageSize, HttpCallBack callBack) {
        AudioCategoryParam param = new AudioCategoryParam();
        // The id argument is treated as an album id here. The same AudioCategoryParam bean is
        // reused, with timeAsc setting the sort direction the server applies.
        param.setAlbumId(id);
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        param.setTimeAsc(timeAsc);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("audio", "getAudioListByAlbumId", param);
        HttpUtils.postJsonRequest(tag, AUDIO_THIRD_LIST, header, callBack);
    }

    /**
     * 获取当前播放的电台、听书或pm2.5
     *
     * @param tag
     * @param udid
     * @param callBack
     */
    public void getAudioStatus(Object tag, String udid, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // Only the udid is sent. The server resolves what the device is currently playing.
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("audio", "getAudioStatus", baseInfo);
        HttpUtils.postJsonRequest(tag, AUDIO_GET_STATUS, header, callBack);
    }


    /**
     * Treats null, the empty string and the literal text "null" as missing. On a miss it calls
     * onFail on the callback itself and returns true, so callBack must not be null whenever udid
     * may be empty.
     */
    private boolean onUdidIsEmpty(String udid, HttpCallBack callBack) {
        boolean isEmpty = false;
        if (TextUtils.isEmpty(udid) || udid.equals("null")) {
            // Error code 106 is what callers receive for a missing udid from every method that
            // runs this check.
            callBack.onFail(106, "udid is null or empty");
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * 获取当前播放音乐
     */
    public void getMusicPlayInfo(Object tag, String udid, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // Same shape as getAudioStatus, but under module "music" with method "getMusicStatus".
        BaseInfo info = new BaseInfo();
        info.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "getMusicStatus", info);
        HttpUtils.postJsonRequest(tag, MUSIC_PLAY_INFO_URL, header, callBack);
    }

    /**
     * 播放控制
     * (下一首，上一首，暂停，继续，收藏)
     */
    public void musicControlCommand(Object tag, MusicControlParam controlParam, HttpCallBack callBack) {
        // controlParam must be non-null, because getUdid is called on it before any check.
        if (onUdidIsEmpty(controlParam.getUdid(), callBack)) {
            return;
        }
        String module = "music";
        String s = "changePlayState";
        // Defaults route to the music service. Example: after setMusic(false), the module becomes
        // "audio", the method "changeAudioPlayState" and the url AUDIO_CHANGE_PLAY_STATE, while
        // the same controlParam is sent either way.
        String url = CHANGE_PLAY_STATE_URL;

        if (!isMusic()) {  //广播、电台
            module = "audio";
            s = "changeAudioPlayState";
            url = AUDIO_CHANGE_PLAY_STATE;
        }
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent(module, s, controlParam);
        HttpUtils.postJsonRequest(tag, url, header, callBack);
    }

    /**
     * 删除一条或多条收藏歌曲
     *
     * @param tag
     * @param ids
     * @param udid
     * @param callBack
     */
    public void delMusicCollect(String tag, String ids, String udid, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        DelMusicParam param = new DelMusicParam();
        // The ids string is forwarded unchanged, so the caller must already have formatted it the
        // way the batch-delete service expects.
        param.setIds(ids);
        param.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "batchDelCollectMusic", param);
        HttpUtils.postJsonRequest(tag, MUSIC_DEL_COLLECT_MUSIC, header, callBack);
    }

    /**
     * 获取用户历史播放记录
     *
     * @param tag
     * @param udid
     * @param pageNo
     * @param pageSize
     * @param callBack
     */
    public void getCurrentMusicList(Object tag, String udid, String pageNo, String pageSize, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // The paging strings are passed through unchecked. getCurrentAudioList builds the
        // identical bean and differs only in module, method and endpoint.
        MusicListParam param = new MusicListParam();
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        param.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "getCurrentList", param);
        HttpUtils.postJsonRequest(tag, MUSIC_GET_CURRENT_LIST, header, callBack);
    }

    /**
     * 读取上次播放的电台或听书
     *
     * @param tag
     * @param udid
     * @param pageNo
     * @param pageSize
     * @param callBack
     */
    public void getCurrentAudioList(Object tag, String udid, String pageNo, String pageSize, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // The MusicListParam bean is reused for the audio history request. Only the module
        // "audio", the method and the endpoint change.
        MusicListParam param = new MusicListParam();
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        param.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("audio", "getAudioCurrentList", param);
        HttpUtils.postJsonRequest(tag, AUDIO_GET_CURRENT_LIST, header, callBack);
    }

    /**
     * 获取用户收藏音乐
     *
     * @param tag
     * @param udid
     */
    public void getCollectMusicList(Object tag, String udid, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }

        // Only the udid is sent, so the server returns the whole collected list with no paging.
        BaseInfo info = new BaseInfo();
        info.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "getCollectMusicList", info);
        HttpUtils.postJsonRequest(tag, MUSIC_COLLECT_LIST_URL, header, callBack);
    }

    /**
     * 获取收藏的电台或听书
     *
     * @param tag
     * @param udid
     * @param callBack
     */
    public void getCollectAudioList(Object tag, String udid, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // The audio counterpart of getCollectMusicList: the same BaseInfo payload, with module
        // "audio" and the audio collect endpoint.
        BaseInfo info = new BaseInfo();
        info.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("audio", "getCollectAudioList", info);
        HttpUtils.postJsonRequest(tag, AUDIO_COLLECT_LIST, header, callBack);

    }
    /**
     * 添加收藏歌曲
     */
    public void addCollectMusic(Object tag, String id, String udid, HttpCallBack callBack) {
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // The id names the song to collect, and the udid ties it to the device.
        MusicCollectParam param = new MusicCollectParam();
        param.setUdid(udid);
        param.setId(id);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "addCollectMusic", param);
        HttpUtils.postJsonRequest(tag, COLLECT_ADD_MUSIC_URL, header, callBack);
    }


    /**
     * 获取聊天记录
     */
    public void getChatLog(Object tag, LogReqInfo info, HttpCallBack callBack) {
        // info must be non-null, since its udid is read first. getChatLog and updateChatLog share
        // one address and differ only in the header method.
        if (onUdidIsEmpty(info.getUdid(), callBack)) {
            return;
        }
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("logManager", "getChatLog", info);
        HttpUtils.postJsonRequest(tag, CHAT_LOG_ADDRESS, header, callBack);
    }

    /**
     * 更新聊天记录
     */
    public void updateChatLog(Object tag, LogReqInfo info, HttpCallBack callBack) {
        if (onUdidIsEmpty(info.getUdid(), callBack)) {
            return;
        }
        // The same LogReqInfo is sent as given. The "updateChatLog" method name is the only
        // difference from getChatLog.
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("logManager", "updateChatLog", info);
        HttpUtils.postJsonRequest(tag, CHAT_LOG_ADDRESS, header, callBack);
    }

    //********************以下是自定义服务***********************//

    public void setSelfDefineContract(String udid, String tag, HashMap<String, Object> stringStringHashMap, HttpCallBack callBack) {
        // Note the argument order: udid comes before tag here, unlike the other methods.
        if (onUdidIsEmpty(udid, callBack)) {
            return;
        }
        // Uses SelfRequestProtocolFactory, which also receives the udid directly. The caller's map
        // is the payload, under module "selfDefinedManager", service "selfDefinedService" and
        // method "userDefined".
        SelfRequestHeader header = SelfRequestProtocolFactory.buildRequestContent(udid, "selfDefinedManager", "selfDefinedService", "userDefined", stringStringHashMap);
        HttpUtils.postJsonRequest(tag, SERVICE_SELF_DEFINE, header, callBack);
    }


    public void loginUserCenter(Object tag, LoginHeader param, HttpUserCallBack callBack) throws Exception {
        // Validation problems are thrown to the caller rather than reported through the callback,
        // so callers must catch them.
        if (param == null) {
            throw new IllegalArgumentException("param is null");
        }
        if ("thirdParty".equals(param.getLoginType())) {
            // A third-party login needs a non-empty client id and a third-party id other than -1,
            // which the message treats as not set. Either gap throws before any request is built.
            if (TextUtils.isEmpty(param.getClientId()) || param.getThirdPartyId() == -1) {
                throw new IllegalArgumentException("thirdPartyUserId is null or thirdPartId is not Set");
            } else {
                // The signature must be set before formateParam runs, so that the resulting map
                // includes it.
                String sign = param.generateSignature();
                param.setSignature(sign);
                Map<String, Object> paramMap = param.formateParam();
                // Posted as a parameter map rather than a JSON header, and answered through
                // HttpUserCallBack.
                HttpUtils.postRequestWithParams(tag,LOGIN_THIRD_PARTY, paramMap, callBack);
            }
        } else if ("phone".equals(param.getLoginType())) {
            if (TextUtils.isEmpty(param.getUserCell())) {
                throw new IllegalArgumentException("phone number is null");
            }
        }
    }

    public void exitUserCenter(Object tag, TokenHeader param, HttpUserCallBack callBack) {
        if (param == null) {
            throw new IllegalArgumentException("param is null");
        }
        // Same sign-then-format order as loginUserCenter. The token header is signed, then
        // flattened into form parameters for the logout endpoint.
        String sign = param.generateSignature();
        param.setSignature(sign);
        Map<String, Object> paramMap = param.formateParam();
        HttpUtils.postRequestWithParams(tag, LOGIN_OUT, paramMap, callBack);
    }

    @Deprecated
    public UserCResult exitUserCenter(Object tag, TokenHeader param) throws Exception {
        if (param == null) {
            throw new IllegalArgumentException("param is null");
        }
        String sign = param.generateSignature();
        param.setSignature(sign);
        Map<String, Object> paramMap = param.formateParam();
        // This variant returns the response directly instead of using a callback. If the returned
        // object is not a UserCResult, the cast throws ClassCastException.
        UserCResult object = (UserCResult) HttpUtils.postRequestWithParams(tag, LOGIN_OUT, paramMap);
        return object;
    }

    public UserCResult flushToken(Object tag, TokenHeader param) throws Exception {
        if (param == null) {
            throw new IllegalArgumentException("param is null");
        }
        // Signs first so that the formatted map carries the signature sent to the access-token
        // endpoint.
        String sign = param.generateSignature();
        param.setSignature(sign);
        Map<String, Object> paramMap = param.formateParam();
        // The response is returned to the caller, cast to UserCResult. The callback overload below
        // sends the same parameters and delivers the result asynchronously.
        UserCResult object = (UserCResult) HttpUtils.postRequestWithParams(tag, GET_ACCESSTOKEN, paramMap);
        return object;
    }

    public void flushToken(Object tag ,TokenHeader param, HttpUserCallBack callBack) {
        if (param == null) {
            throw new IllegalArgumentException("param is null");
        }
        String sign = param.generateSignature();
        param.setSignature(sign);
        Map<String, Object> paramMap = param.formateParam();
        // Identical request to the synchronous flushToken. Only the delivery path differs.
        HttpUtils.postRequestWithParams(tag, GET_ACCESSTOKEN, paramMap, callBack);
    }

    //***********************************************
    public void getHotMusicList(String tag, String rankType, String source, String imit, String appkey, HttpCallBack callBack) {
        // The hot-list queries do not check a udid. They send the caller's strings as given, with
        // imit, rankType, source and appkey copied into the bean.
        MusicHotParam param = new MusicHotParam();
        param.setImit(imit);
        param.setRankType(rankType);
        param.setSource(source);
        param.setAppkey(appkey);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "getHotMusicList", param);
        HttpUtils.postJsonRequest(tag, MUSIC_GET_HOT_MUSIC_LIST, header, callBack);
    }

    /**
     * Only source and appkey are set here. The bean's other fields stay at whatever MusicHotParam
     * defaults to.
     */
    public void getHotSingerList(String tag, String source, String appkey, HttpCallBack callBack) {
        MusicHotParam param = new MusicHotParam();
        param.setSource(source);
        param.setAppkey(appkey);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "getHotSingerList", param);
        HttpUtils.postJsonRequest(tag, MUSIC_GET_HOT_SINGER_LIST, header, callBack);
    }

    public void getHotSingerMusicList(String tag, String id, String source, String imit, String appkey, HttpCallBack callBack) {
        MusicHotParam param = new MusicHotParam();
        // The id selects the singer whose songs are listed. The imit value is forwarded alongside
        // source and appkey.
        param.setId(id);
        param.setImit(imit);
        param.setSource(source);
        param.setAppkey(appkey);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("music", "getHotSingerMusicList", param);
        HttpUtils.postJsonRequest(tag, MUSIC_GET_HOT_SINGER_MUSIC_LIST, header, callBack);
    }

    public void setDeviceActive(String tag, String udid, HttpCallBack callBack) {
        // No udid check is made, so an empty udid is sent rather than reported through the
        // callback.
        BaseInfo info = new BaseInfo();
        info.setUdid(udid);
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("deviceSetting", "selectActiveDevice", info);
        // This endpoint is shared with getDeviceWakeupWordScore. The server tells the calls apart
        // by the header's module and method names.
        HttpUtils.postJsonRequest(tag, DEVICE_APP_SERVICE, header, callBack);
    }

    public void getDeviceWakeupWordScore(String tag, String udid, List<String> wakeups, HttpCallBack callBack){
        WakeupWordParam param = new WakeupWordParam();
        param.setWakeups(wakeups);
        param.setUdid(udid);
        // The wake-up word list is passed through unchanged under module "DeviceManager" and
        // method "getDeviceWakeupScore".
        BsRequestHeader header = RequestProtocolFactory.buildRequestContent("DeviceManager", "getDeviceWakeupScore", param);
        HttpUtils.postJsonRequest(tag, DEVICE_APP_SERVICE, header, callBack);
    }

    /**
     * 取消一次网络请求
     *
     * @param tag
     */
    public void cancelHttpTask(String tag) {
        // Cancels requests that were posted with the same tag. Bind requests use the fixed tag set
        // in startBindDevice.
        HttpUtils.cnacelHttpRequest(tag);
    }

}
