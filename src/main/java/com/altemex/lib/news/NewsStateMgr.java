/*
 * Keeps one process-wide handler, which registers itself with the session center under the
 * "enjoyNews" key when it is built and then receives messages there. Cloud command messages (what
 * 2) carry a profile whose parameter Gson parses into news playback state. That state goes to each
 * registered listener along with the command name, and the command is then answered with a
 * status-0 response that has a fresh id and timestamp. Device command messages (what 0) are only
 * logged by their operation name.
 */
package com.altemex.lib.news;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.altemex.lib.callback.OnPlayingInfoChangedListener;
import com.altemex.lib.msgcenter.bean.ActionStatus;
import com.altemex.lib.msgcenter.bean.NewsInfo;
import com.altemex.lib.msgcenter.bean.PlayingInfo;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.service.ActionResponse;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsStateMgr extends SessionExecuteHandler {
    private static final String TAG = NewsStateMgr.class.getSimpleName();

    /**
     * Copy-on-write list: the loop in handleMessage walks a snapshot, so a listener may add or
     * remove listeners during its callback without breaking the loop. The guards in add and remove
     * keep out null and duplicate entries.
     */
    private List<OnPlayingInfoChangedListener<PlayingInfo<NewsInfo>>> mNewsChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Private, so the only instance comes from SingleFactory. The session center registration
     * therefore runs once, when that holder class is first initialized.
     */
    private NewsStateMgr() {
        SessionRegister.associateSessionCenter("enjoyNews", this);
    }

    /**
     * Holder idiom: the JVM initializes SingleFactory on the first call and runs that
     * initialization only once, even when first calls arrive together.
     */
    public static NewsStateMgr getInstance() {
        return SingleFactory.instant;
    }

    public void addNewsChangedListener(OnPlayingInfoChangedListener<PlayingInfo<NewsInfo>> listener) {
        if (listener != null && !mNewsChangedListeners.contains(listener)) {
            mNewsChangedListeners.add(listener);
        }
    }

    public void removeNewsChangedListener(OnPlayingInfoChangedListener<PlayingInfo<NewsInfo>> listener) {
        if (listener != null && mNewsChangedListeners.contains(listener)) {
            mNewsChangedListeners.remove(listener);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // device command
            case 0:
                AltemexDeviceCommand msgcenterDeviceCommand = (AltemexDeviceCommand) msg.obj;
                dispatchMusicControlCommand(msgcenterDeviceCommand);
                break;
            // cloud command
            case 2:
                DstServiceProfile dstServiceProfile = (DstServiceProfile) msg.obj;
                String cloudCommand = dstServiceProfile.getAccelerate().getValuse();
                // A missing parameter ends handling here, with no listener call and no reply to
                // the cloud.
                if (dstServiceProfile.getParameter() == null) {
                    return;
                }
                LogMgr.d(TAG, JsonTool.toJson(dstServiceProfile));
                // The TypeToken keeps NewsInfo as the generic argument, so Gson builds
                // currentSongInfo as a NewsInfo object instead of a generic map.
                Type type = new TypeToken<PlayingInfo<NewsInfo>>() {
                }.getType();
                // The cast requires the parameter to be a JsonObject; any other object throws
                // ClassCastException.
                PlayingInfo<NewsInfo> newsInfo = new Gson().fromJson((JsonObject) dstServiceProfile.getParameter(), type);
                LogMgr.d(TAG, "command:" + cloudCommand + ",parameter:" + newsInfo);
                if (mNewsChangedListeners != null) {
                    for (OnPlayingInfoChangedListener<PlayingInfo<NewsInfo>> listener : mNewsChangedListeners) {
                        listener.onPlayingInfoChanged(cloudCommand, newsInfo);
                    }
                }
                // Sent only after every listener has returned. The reply carries the same command
                // name and status 0.
                responseCloudCommand(cloudCommand, getActionResponse(0));
                break;
        }
    }

    /**
     * Only logs the operation name and takes no action; a null command is ignored.
     */
    private void dispatchMusicControlCommand(AltemexDeviceCommand msgcenterDeviceCommand) {
        if (msgcenterDeviceCommand == null) {
            return;
        }
        String command = msgcenterDeviceCommand.getOperation();
        LogMgr.d(TAG, "--->>dispatchMusicControlCommand operate:" + command);
    }

    private void responseCloudCommand(String cloudCommand, ActionResponse actionResponse) {
        SessionRegister.getUpDownMessageManager().reponseCloudCommandWithoutAck(cloudCommand, actionResponse);
    }

    /**
     * Builds a reply for the given status: detail text looked up from ActionStatus, a random UUID
     * as its id, and the current epoch milliseconds written as a decimal string.
     */
    public ActionResponse getActionResponse(int status) {
        ActionResponse actionResponse = new ActionResponse();
        actionResponse.setActionStatus(status);
        actionResponse.setDetailInfo(ActionStatus.getStateDetail(status));
        actionResponse.setActionResponseId(UUID.randomUUID().toString());
        actionResponse.setActionTimestamp(System.currentTimeMillis() + "");
        return actionResponse;
    }

    private static final class SingleFactory {
        protected static NewsStateMgr instant = new NewsStateMgr();
    }
}
