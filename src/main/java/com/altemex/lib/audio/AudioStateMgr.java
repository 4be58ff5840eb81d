/*
 * Takes audio messages that the session layer routes under the "enjoyAudio" key and passes them on
 * to registered IAudioUpdate listeners. One shared instance registers itself with SessionRegister
 * when it is first requested. handleMessage then sorts incoming messages by their what code. An
 * update message carries a command and a JSON parameter. The parameter is parsed into AudioInfo
 * and given to each listener, and then a new ActionResponse is sent back to the cloud. Control
 * messages are only logged.
 */
package com.altemex.lib.audio;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.audio.callback.IAudioUpdate;
import com.altemex.lib.msgcenter.bean.ActionStatus;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.service.ActionResponse;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioStateMgr extends SessionExecuteHandler{
    private static final String TAG = "AudioStateMgr";

    /**
     * This runs once, when the holder class is first initialised. So nothing is registered for
     * "enjoyAudio" until getInstance has been called.
     */
    private AudioStateMgr(){
        SessionRegister.associateSessionCenter("enjoyAudio", this);
    }

    private static final class SingleFactory {
        protected static AudioStateMgr instant = new AudioStateMgr();
    }

    public static AudioStateMgr getInstance() {
        return SingleFactory.instant;
    }

    /**
     * Dispatch walks a snapshot of this copy-on-write list. A listener can therefore add or remove
     * listeners inside its callback without causing a ConcurrentModificationException.
     */
    private List<IAudioUpdate> iAudioUpdateList = new CopyOnWriteArrayList<>();

    /**
     * Null listeners are ignored, and so is any listener the list already holds, judged by equals.
     */
    public void setAudioUpdateListener(IAudioUpdate iAudioUpdate) {
        if(iAudioUpdate != null && !iAudioUpdateList.contains(iAudioUpdate)) {
            iAudioUpdateList.add(iAudioUpdate);
        }
    }

    public void removeAudioUpdateListener(IAudioUpdate iAudioUpdate) {
        if(iAudioUpdate != null && iAudioUpdateList.contains(iAudioUpdate)) {
            iAudioUpdateList.remove(iAudioUpdate);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // For what 0, obj must be an AltemexDeviceCommand. For what 2, it must be a
        // DstServiceProfile. Other codes are dropped.
        switch (msg.what) {
            case 0:
                dispatchMusicControlCommand((AltemexDeviceCommand)msg.obj);
                break;
            case 2:
                dispatchGetUpdateListCommand((DstServiceProfile) msg.obj);
                break;
            default:
                break;
        }
    }


    private void dispatchGetUpdateListCommand(DstServiceProfile dstServiceProfile) {
        // The command string comes from the profile's accelerate value. It is passed to the
        // listeners and also used to address the reply.
        String command = dstServiceProfile.getAccelerate().getValuse();
        // With no parameter, nothing is parsed, no listener runs and no reply is sent.
        if (dstServiceProfile.getParameter() != null) {
            LogMgr.d(TAG,JsonTool.toJson(dstServiceProfile.getParameter()));
            // The parameter must be a Gson JsonObject; any other type makes this cast throw a
            // ClassCastException.
            AudioInfo audioInfo = new Gson().fromJson((JsonObject) dstServiceProfile.getParameter(), AudioInfo.class);
            LogMgr.d(TAG, "command:"+command+",parameter:"+audioInfo);
            if (iAudioUpdateList != null) {
                // If a listener throws, the remaining listeners and the reply below are skipped.
                for (IAudioUpdate iAudioUpdate : iAudioUpdateList) {
                    iAudioUpdate.onAudioUpdate(command, audioInfo);
                }
            }
            responseCloudCommand(command, getActionResponse(0));
        }
    }

    private void dispatchMusicControlCommand(AltemexDeviceCommand command) {
        if (command != null) {
            LogMgr.d(TAG, "--->>dispatchAudioControlCommand operate:"+ command.getOperation());
        }
    }

    private void responseCloudCommand(String command, ActionResponse response) {
        SessionRegister.getUpDownMessageManager().reponseCloudCommandWithoutAck(command, response);
    }

    /**
     * Each call builds a new response. It holds the status, the detail text ActionStatus gives for
     * it, a random UUID as its id, and the current epoch millis as a decimal string.
     */
    public ActionResponse getActionResponse(int actionStatus) {
        ActionResponse actionResponse = new ActionResponse();
        actionResponse.setActionStatus(actionStatus);
        actionResponse.setDetailInfo(ActionStatus.getStateDetail(actionStatus));

        actionResponse.setActionResponseId(UUID.randomUUID().toString());
        actionResponse.setActionTimestamp(System.currentTimeMillis() + "");
        return actionResponse;
    }

}
