/*
 * Holds one playback control request. Constants list the named play modes and control commands.
 * Fields carry the chosen mode, command, target item, album, paging, volume, collection flags and
 * a time-order attribute. It extends BaseInfo with plain accessors and no validation, so a mode or
 * command outside the constants is stored as given. playMode and controlCmd start as empty strings
 * rather than null, while the other object fields start null.
 */
package com.altemex.lib.msgcenter.bean;

/******************************************************************************
 * <p>根据中控下发的参数来控制对应的状态播放状态改变情况</p>
 ******************************************************************************/

public class MusicControlParam extends BaseInfo {

    /**
     * 播放模式-单曲循环
     */
    public static final String MODE_SINGLE_LOOP   = "singleLoop";
    /**
     * 播放模式-列表循环
     */
    public static final String MODE_LIST_LOOP     = "listLoop";
    /**
     * 播放模式-顺序播放
     */
    public static final String MODE_LIST_ORDER    = "listOrder";
    /**
     * 播放模式-随机播放
     */
    public static final String MODE_LIST_SHURFFLED= "listShuffled";
    /**
     * 播放控制-播放
     */
    public static final String CONTROL_PLAY       = "play";
    /**
     * 播放控制-暂停
     */
    public static final String CONTROL_PAUSE      = "pause";
    /**
     * 播放控制-切歌
     */
    public static final String CONTROL_SWITCH      = "switch";

    /**
     * 播放控制-exit
     */
    public static final String CONTROL_EXIT      = "exit";

    /**
     * 播放控制-下一首
     */
    public static final String CONTROL_NEXT       = "next";
    /**
     * 播放控制-上一首
     */
    public static final String CONTROL_PREV       = "prev";

    /**
     * 播放控制-收藏
     */
    public static final String CONTROL_COLLECT = "collect";
    /**
     * 播放控制-取消收藏
     */
    public static final String CONTROL_CANCEL_COLLECT = "cancelCollect";
    /**
     * 播放控制-切换模式
     */
    public static final String CONTROL_CHANGE_MODE = "changeMode";
    /**
     * 播放控制-切换声音大小
     */
    public static final String CONTROL_CHANGE_VOLUME = "changeVolume";
    /**
     * 播放控制-切换为播放热歌
     */
    public static final String CONTROL_TO_HOT_MUSIC = "toHotMusicList";
    /**
     * 播放控制-切换为播放热门歌手相关歌曲
     */
    public static final String CONTROL_TO_HOT_SINGER_MUSIC = "toHotSingerMusicList";
    /**
     * 播放控制-切换为播放收藏列表
     */
    public static final String CONTROL_TO_COLLECTION_LIST = "toCollectionList";
    /**
     * 播放控制-切换为播放推荐列表
     */
    public static final String CONTROL_TO_RECOMMEND_LIST = "toRecommendList";

    /**
     * 播放控制-切换属性
     */
    public static final String CONTROL_CHANGE_ATTRIBUTE = "changeAttribute";

    private String playMode = ""; //播放模式

    private String itemId; //歌曲ID

    private String playState;  //播放状态

    /**
     * setVolume does not clamp, so a value such as 150 or -5 is stored unchanged despite the 0-100
     * range.
     */
    private int volume;  //音量 0-100

    /**
     * A command is compared as an exact string against the CONTROL_ constants above, so casing and
     * spelling must match.
     */
    private String controlCmd = ""; //控制播放

    /**
     * isCollected and isCollectedList are independent flags; setting one never changes the other.
     */
    private boolean isCollected;

    private String albumId;

    /**
     * pageSize and pageNo are strings here, unlike the int paging in LogReqInfo, so callers must
     * convert them before arithmetic.
     */
    private String pageSize;

    private String pageNo;

    private boolean isCollectedList;

    /**
     * Carries the value for CONTROL_CHANGE_ATTRIBUTE; it is kept as text, not a boolean, so its
     * accepted values are not fixed by this class.
     */
    private String timeAsc; //切换属性 时间升降序调整

    public String getTimeAsc() {
        return timeAsc;
    }

    public void setTimeAsc(String timeAsc) {
        this.timeAsc = timeAsc;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isCollectedList() {
        return isCollectedList;
    }

    public void setCollectedList(boolean collectedList) {
        isCollectedList = collectedList;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getControlCmd() {
        return controlCmd;
    }

    public void setControlCmd(String controlCmd) {
        this.controlCmd = controlCmd;
    }
}
