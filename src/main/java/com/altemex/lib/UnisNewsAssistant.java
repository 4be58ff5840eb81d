package com.altemex.lib;

import com.google.gson.reflect.TypeToken;
import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.msgcenter.bean.MusicControlParam;
import com.altemex.lib.msgcenter.bean.NewsInfo;
import com.altemex.lib.msgcenter.bean.PlayingInfo;
import com.altemex.lib.net.HttpCallBack;
import com.altemex.lib.net.UserRequestClient;
import com.altemex.lib.news.bean.CurrentNewsList;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.lang.reflect.Type;

/**
 * Thin wrapper over the shared UserRequestClient. Every request is tagged with this object's
 * toString(), and cancelHttpRequest cancels by that same tag, so the two must stay in step.
 */
public class UnisNewsAssistant {
    private static final String TAG = UnisNewsAssistant.class.getSimpleName();
    private UserRequestClient mRequestClient;

    public UnisNewsAssistant() {
        mRequestClient = UserRequestClient.getInstance();
    }

    /**
     * Get current news play information.It is includes the current playing news title,state,etc.
     * If you want to check the news playback state after returning to the foreground, you can call
     * this method
     *
     * @param udid              device UDID
     * @param httpDataCallback receives the parsed {@link PlayingInfo} of {@link NewsInfo},
     *                          or null if the response could not be parsed
     * @see #getCurrentNewsList(String, String, String, HttpDataCallback)
     */
    public void getNewsPlayInfo(String udid, final HttpDataCallback<PlayingInfo<NewsInfo>> httpDataCallback) {
        // The tag is toString(), so requests from this assistant can be cancelled apart from other
        // users of the shared client.
        mRequestClient.getNewsPlayingInfo(toString(), udid, new HttpCallBack<PlayingInfo<NewsInfo>>() {
            @Override
            public void onSuccess(BsResponse<PlayingInfo<NewsInfo>> response) {
                try {
                    // An anonymous subclass keeps the full generic type PlayingInfo<NewsInfo>, not
                    // just the raw class, available at runtime for parsing.
                    Type respomeseType = new TypeToken<PlayingInfo<NewsInfo>>() {
                    }.getType();
                    PlayingInfo<NewsInfo> playingInfo = response.getEntity(respomeseType);
                    LogMgr.d(TAG, JsonTool.toJson(playingInfo));
                    httpDataCallback.onResult(Integer.parseInt(response.getStatus()), playingInfo);
                } catch (Exception e) {
                    // A body that fails to parse is still reported through onResult with a null
                    // entity, not through onFailed, so callers must null-check the data.
                    httpDataCallback.onResult(Integer.parseInt(response.getStatus()), null);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogMgr.e("errorMessage", errorMessage);
                // The query methods call the callback without a null check, so they need a
                // non-null callback; only the control commands accept null.
                httpDataCallback.onFailed(errorCode);
            }
        });
    }

    /**
     * Get information about the news list.
     *
     * @param udid              device UDID
     * @param channel           news channel
     * @param key               news key
     * @param httpDataCallback  receives the parsed {@link CurrentNewsList},
     *                          or null if the response could not be parsed
     */
    public void getCurrentNewsList(String udid, String channel, String key, final HttpDataCallback<CurrentNewsList> httpDataCallback) {
        mRequestClient.getCurrentNewsList(toString(), udid, channel, key, new HttpCallBack<CurrentNewsList>() {
            @Override
            public void onSuccess(BsResponse<CurrentNewsList> response) {
                // The whole response is logged before parsing, so a body that later fails to parse
                // is still visible in the log.
                LogMgr.d(TAG, JsonTool.toJson(response));
                try {
                    // CurrentNewsList is not generic, so its class is enough here.
                    CurrentNewsList newsList = response.getEntity(CurrentNewsList.class);
                    httpDataCallback.onResult(Integer.parseInt(response.getStatus()), newsList);
                } catch (Exception e) {
                    httpDataCallback.onResult(Integer.parseInt(response.getStatus()), null);
                    LogMgr.d(TAG, "analytic exception:" + e.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogMgr.e("errorMessage", errorMessage);
                httpDataCallback.onFailed(errorCode);
            }
        });
    }

    /**
     * Play or pause news.
     *
     * @param udid              device UDID
     * @param itemId            News unique identifier
     * @param httpDataCallback  receives the response status, may be null
     */
    public void playPauseNews(String udid, String itemId, HttpDataCallback httpDataCallback) {
        MusicControlParam musicParam = new MusicControlParam();
        musicParam.setUdid(udid);
        musicParam.setItemId(itemId);
        // One "play" command covers both play and pause.
        musicParam.setControlCmd("play");
        sendNewsControlCommand(musicParam, httpDataCallback);
    }

    /**
     * play next news
     *
     * @param udid              device UDID
     * @param itemId            News unique identifier
     * @param httpDataCallback  receives the response status, may be null
     */
    public void playNextNews(String udid, String itemId, HttpDataCallback httpDataCallback) {
        MusicControlParam musicParam = new MusicControlParam();
        musicParam.setUdid(udid);
        musicParam.setItemId(itemId);
        musicParam.setControlCmd("next");
        sendNewsControlCommand(musicParam, httpDataCallback);
    }

    /**
     * play previous news
     *
     * @param udid              device UDID
     * @param itemId            News unique identifier
     * @param httpDataCallback  receives the response status, may be null
     */
    public void playPrevNews(String udid, String itemId, HttpDataCallback httpDataCallback) {
        MusicControlParam musicParam = new MusicControlParam();
        musicParam.setUdid(udid);
        musicParam.setItemId(itemId);
        musicParam.setControlCmd("prev");
        sendNewsControlCommand(musicParam, httpDataCallback);
    }

    /**
     * play the given news
     *
     * @param udid              device UDID
     * @param itemId            News unique identifier
     * @param httpDataCallback  receives the response status, may be null
     */
    public void playNews(String udid, String itemId, HttpDataCallback httpDataCallback) {
        MusicControlParam musicParam = new MusicControlParam();
        // The four control methods differ only in controlCmd; the order of the setters does not
        // matter.
        musicParam.setControlCmd("switch");
        musicParam.setItemId(itemId);
        musicParam.setUdid(udid);
        sendNewsControlCommand(musicParam, httpDataCallback);
    }

    /**
     * Shared by all control commands. The callback is optional, and on success it gets the raw
     * BsResponse rather than a parsed entity.
     */
    private void sendNewsControlCommand(MusicControlParam musicParam, final HttpDataCallback httpDataCallback) {
        mRequestClient.musicControlCommand(toString(), musicParam, new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse response) {
                if (httpDataCallback != null) {
                    httpDataCallback.onResult(Integer.parseInt(response.getStatus()), response);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogMgr.e("errorMessage", errorMessage);
                if (httpDataCallback != null) {
                    httpDataCallback.onFailed(errorCode);
                }
            }
        });
    }

    /**
     * Uses the same toString() tag the requests were sent with.
     */
    public void cancelHttpRequest() {
        mRequestClient.cancelHttpTask(toString());
    }
}
