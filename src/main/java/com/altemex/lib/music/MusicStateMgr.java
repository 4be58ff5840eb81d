/*
 * Receives session messages registered under "enjoyMusic", turns a music command and its JSON
 * parameter into a MusicInfo, and passes it to every registered IMusicUpdate listener. The single
 * instance is built lazily by a holder class and registers itself in its constructor, so the first
 * getInstance call is what starts message delivery. For message code 2 it then answers the cloud
 * with a status-0 ActionResponse through the session layer's up/down message manager, while code 0
 * is only logged.
 */
package com.altemex.lib.music;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.altemex.lib.msgcenter.bean.ActionStatus;
import com.altemex.lib.msgcenter.bean.MusicInfo;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.listener.IMusicUpdate;
import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.service.ActionResponse;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicStateMgr extends SessionExecuteHandler {

	private static final String TAG = "MusicStateMgr";

	/**
	 * Copy-on-write, so listeners can be added or removed while handleMessage iterates without a
	 * ConcurrentModificationException.
	 */
	private List<IMusicUpdate> iMusicUpdateList = new CopyOnWriteArrayList<IMusicUpdate>();

	private MusicStateMgr() {
		SessionRegister.associateSessionCenter("enjoyMusic", this);
	}

	public static MusicStateMgr getInstance() {
		return SingleFactory.instant;
	}

	public void setMusicUpdateListener(IMusicUpdate iMusicUpdate) {
		// Null and already-registered listeners are ignored, so each listener is notified at most
		// once per message.
		if (iMusicUpdate != null && !iMusicUpdateList.contains(iMusicUpdate)) {
			iMusicUpdateList.add(iMusicUpdate);
		}
	}

	public void removeMusicUpdateListener(IMusicUpdate iMusicUpdate) {
		if (iMusicUpdate != null && iMusicUpdateList.contains(iMusicUpdate)) {
			iMusicUpdateList.remove(iMusicUpdate);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Message codes other than 0 and 2 are ignored.
		switch (msg.what) {
		case 0:
			dispatchMusicControlCommand((AltemexDeviceCommand) msg.obj);
			break;
		case 2:
			DstServiceProfile profile = (DstServiceProfile) msg.obj;
			String command = profile.getAccelerate().getValuse();
			// With no parameter, no listener is called and no response is sent back.
			if (profile.getParameter() != null) {
				LogMgr.d(TAG, JsonTool.toJson(profile));
				// The parameter must be a JsonObject, or the cast throws ClassCastException.
				MusicInfo musicInfo = new Gson().fromJson((JsonObject) profile.getParameter(), MusicInfo.class);
				LogMgr.d(TAG, "command:" + command + ",parameter:" + musicInfo);
				if(iMusicUpdateList!=null){
					for (IMusicUpdate iMusicUpdate : iMusicUpdateList) {
						iMusicUpdate.onMusicUpdate(command, musicInfo);
					}
				}
				// Status 0 is sent after all listeners have returned, whatever they did with the
				// update.
				ActionResponse response = getActionResponse(0);
				responseCloudCommand(command, response);
			}
			break;
		}
	}

	private void dispatchMusicControlCommand(AltemexDeviceCommand command) {
		if (command != null)
			LogMgr.d(TAG, "--->>dispatchMusicControlCommand operate:" + command.getOperation());
	}

	private void responseCloudCommand(String command, ActionResponse response) {
		SessionRegister.getUpDownMessageManager().reponseCloudCommandWithoutAck(command, response);
	}

	public ActionResponse getActionResponse(int actionStatus) {
		ActionResponse response = new ActionResponse();
		response.setActionStatus(actionStatus);
		response.setDetailInfo(ActionStatus.getStateDetail(actionStatus));
		// Each response gets a fresh random id and a millisecond timestamp written as a decimal
		// string.
		response.setActionResponseId(UUID.randomUUID().toString());
		response.setActionTimestamp("" + System.currentTimeMillis());
		return response;
	}

	private static final class SingleFactory {
		protected static MusicStateMgr instant = new MusicStateMgr();
	}

}
