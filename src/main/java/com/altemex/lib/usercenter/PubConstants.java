/*
 * Holds shared constants for the user-center code: request-protocol business-type and command
 * strings, memo operation names, error strings, a debug switch, a status code, key strings and
 * third-party login type numbers. The class has no state or methods. Each field is a static final
 * primitive or String set from a literal, so javac copies its value into every class that reads
 * it. A changed value therefore takes effect only in callers that are recompiled.
 */
package com.altemex.lib.usercenter;

/**
 * 常量类
 */

public class PubConstants {
    public static final String USER_REQUEST_BIND = "bind";
    public static final String USER_REQUEST_CHANGE_WIFI = "changeWifi";

    /**
     * These two are readable Chinese error texts, unlike the ERROR_*_MSG fields below, which hold
     * only the digit strings "0" to "3" despite their suffix.
     */
    public static final String CALL_ERROR_MSG = "调用Passport系统出错";
    public static final String CALL_ERROR_BIND_MSG = "绑定用户出错";
    public static final String ERROR_TIMEOUT_MSG = "0";
    public static final String ERROR_PASSWORD_MSG = "1";
    public static final String ERROR_OTHER_MSG = "2";
    public static final String ERROR_CODE_MSG = "3";

    public static final String ENCODING_UTF8 = "UTF-8";


    /**
     * Business-type values, matching the business type that
     * RequestProtocolFactory.buildRequestContent puts into the request header. The value of
     * APP_BUSINESS_TYPE_SEARCH is "controller", not a search word.
     */
    public static final String APP_BUSINESS_TYPE_DEVICE_MANAGER = "DeviceManager"; // 设备功能控制相关
    public static final String APP_BUSINESS_TYPE_MUSIC = "music"; // 音乐播放相关
    public static final String APP_BUSINESS_TYPE_AUDIO = "audio"; // 音频播放相关
    public static final String APP_BUSINESS_TYPE_CHECK_DEVICE_STATE_MANAGER = "checkDeviceStateManager";
    public static final String APP_BUSINESS_TYPE_DEVICE_SETTING = "deviceSetting"; // 设备操作相关
    public static final String APP_BUSINESS_TYPE_LOG_MANAGER = "logManager";
    public static final String APP_BUSINESS_TYPE_NOTE_MANAGER = "noteManager";
    public static final String APP_BUSINESS_TYPE_SEARCH = "controller";
    public static final String APP_BUSINESS_TYPE_DEFINE_MANAGER = "selfDefinedManager";  //自定义指令
    public static final String APP_BUSINESS_TYPE_SCENE_MODE = "sceneMode";          // 场景模式

    // 场景模式相关协议
    public static final String USER_REQUEST_SET_SCENE_MODE = "setSceneMode"; // 设置场景模式
    public static final String USER_REQUEST_SET_SCENE_MODE_TRIGGER_ACTION = "setSceneModeTriggerAction"; // 设置场景模式触发动作
    public static final String USER_REQUEST_GET_SCENE_MODE_TRIGGER_ACTION = "getSceneModeTriggerAction"; // 获取场景模式触发动作

    public static final String COMMAND_CURRENT_SELF_DEFINE = "selfDefinedService";
    public static final String COMMAND_ADD_COLLECT_MUSIC = "addCollectMusic";
    public static final String COMMAND_DEL_COLLECT_mUSIC_BY_ID = "delCollectMusicById";
    public static final String COMMAND_GET_HOT_MUSIC_LIST = "getHotMusicList";
    public static final String COMMAND_GET_HOT_SINGER_LIST = "getHotSingerList";
    public static final String COMMAND_GET_CHAT_LOG = "getChatLog";
    public static final String COMMAND_MUSIC_GET_CURRENT_LIST = "getCurrentList";
    public static final String COMMAND_CHANGE_AUDIO_PLAY_STATE = "changeAudioPlayState";
    /**
     * COMMAND_MUSIC_DEL_COLLECT_MUSIC sends "batchDelCollectMusic", a separate request from the
     * single-id delete named by COMMAND_DEL_COLLECT_mUSIC_BY_ID.
     */
    public static final String COMMAND_MUSIC_DEL_COLLECT_MUSIC = "batchDelCollectMusic";
    public static final String COMMAND_SELECTED_ACTIVE_DEVICE = "selectActiveDevice";
    public static final String COMMAND_SET_MEMO = "setMemo";
    /**
     * The memo operations are bare verbs ("add", "delete" and so on) grouped under
     * COMMAND_SET_MEMO, not standalone command names.
     */
    public static final String OPERATE_MEMO_ADD = "add";
    public static final String OPERATE_MEMO_DELETE = "delete";
    public static final String OPERATE_MEMO_UPDATE = "update";
    public static final String OPERATE_MEMO_DELETE_ALL = "deleteAll";
    public static final String OPERATE_MEMO_GET_ALL = "getAll";
    public static final String COMMAND_GET_HOT_SINGER_MUSIC_LIST = "getHotSingerMusicList";
    public static final String COMMAND_AUDIO_CATEGORY_LIST = "getAudioCategoryList";
    /**
     * Read by value, COMMAND_AUDIO_CATEGORY_LIST, COMMAND_SECOND_LIST and COMMAND_THIRD_LIST form
     * a three-level browse: categories, then the albums of a category id, then the audio items of
     * an album id.
     */
    public static final String COMMAND_SECOND_LIST = "getAlbumListByCategoryId";
    public static final String COMMAND_THIRD_LIST = "getAudioListByAlbumId";
    public static final String COMMAND_HOT_AUDIO_CATEGORY = "getHotAudioByCategoryId";
    public static final String COMMAND_UPDATE_CHAT_LOG = "updateChatLog";
    public static final String USER_REQUEST_GET_AUDIO_STATEINOF = "getAudioStatus";
    public static final String USER_REQUEST_GET_MUSIC_STATEINOF = "getMusicStatus";
    public static final String USER_REQUEST_GET_USER_DEVICE = "getUserDevices";
    public static final String USER_REQUEST_MODIFY_DEVICE_NAME = "modifyDeviceName";
    public static final String COMMAND_COLLECT_MUSIC_LIST = "getCollectMusicList";
    public static final String COMMAND_COLLECT_AUDIO_LIST = "getCollectAudioList";
    public static final String COMMAND_CHANGE_PLAY_STATE = "changePlayState";
    public static final String COMMAND_WAKEUP_WORD_SCORE = "getDeviceWakeupScore";
    public static final String COMMAND_CURRENT_AUDIO_LIST = "getAudioCurrentList";
    public static final String USER_REQUEST_UNBIND = "unbind";
    public static final String USER_REQUEST_GET_USERINFO = "getUserInfo";
    public static final String USER_REQUEST_REPORT_USERINFO = "reportUserInfo";
    public static final String USER_REQUEST_GET_DEVICE_ONLINE_STATE = "getDeviceOnlineState";

    public static final String PROTOCOLTYPE_SELF_DEFINE = "userDefined";

    /**
     * A compile-time constant true, so any branch on isDebug in another class is fixed when that
     * class is compiled.
     */
    public static final boolean isDebug = true;//是否是开发测试运行期
    /**
     * PASSPORT_STATUS_OK is the int 0, whereas ResponseCode.RESP_CODE_OK is the string "0"; the
     * two cannot be compared directly.
     */
    public static final int PASSPORT_STATUS_OK = 0;
    public static final String PASSPORT_TOKEN_KEY = "passport.token";
    public static final String COOKIE_KEY = "YOUR_COOKIE_KEY";

    //第三方登陆的type类型
    public static final int THIRD_PARTY_TYPE_YOUMENG = 1;         //友盟
    /**
     * Third-party login types are small ints starting at 1; none of the three uses 0.
     */
    public static final int THIRD_PARTY_TYPE_QQ = 2;               //QQ
    public static final int THIRD_PARTY_TYPE_WEIBO = 3;           //新浪微博
}
