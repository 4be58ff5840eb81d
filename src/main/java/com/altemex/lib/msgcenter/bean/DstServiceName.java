/*
 * Gathers string constants that name destination services and switch actions into one final
 * holder, so every part of the code spells each identifier the same way. Only the constants
 * matter, since the class declares nothing else.
 */
package com.altemex.lib.msgcenter.bean;

public final class DstServiceName {
    public static final String DST_SETVICE_DEVICE_MANAGER        = "deviceManagement";   //设备管理
    public static final String DST_SETVICE_SELF_DEFINE            = "selfDefinedManager"; //自定义服务管理
    public static final String DST_SETVICE_MEMORY_MANAGER     = "memoryManager";      //提醒备忘录管理
    public static final String DST_SETVICE_NOTE_MANAGER       = "noteManager";        //笔记管理
    public static final String DST_SETVICE_MUSIC              = "enjoyMusic";         //音乐播放
    public static final String DST_SETVICE_AUDIO              = "enjoyAudio";         //电台(有声书)

    /**
     * Each value is matched as an exact, case-sensitive string, so changing a literal changes
     * every comparison made against it.
     */
    public static final String DST_SETVICE_UNBIND = "unBinded";

    public static final String DST_SERVICE_CENTER_CONTROL           = "center-control";

    /**
     * The switch constants below name actions that change the current list or item, rather than
     * services like the ones above.
     */
    public static final String DST_SETVICE_SWITCH_PLAY_LIST      = "switchPlayList";
    public static final String DST_SETVICE_SWITCH_COLLECTIONLIST = "switchCollectionList";
    public static final String DST_SETVICE_SWITCH_CURRENT_MUSIC  = "switchCurrentMusic";
    public static final String DST_SETVICE_SWITCH_CURRENT_BROADCAST  = "switchCurrentBroadcast";

    public static final String DST_SETVICE_SWITCH_CURRENT_AUDIO     = "switchCurrentAudio";
    public static final String DST_SETVICE_SWITCH_AUDIO_COLLECTIONLIST = "switchAudioCollectionList";

    public static final String DST_SETVICE_SWITCH_MUSIC_COLLECTIONLIST = "switchMusicCollectionList";


}
