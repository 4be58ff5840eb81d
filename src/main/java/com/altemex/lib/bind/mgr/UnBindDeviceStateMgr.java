/*
 * Takes unbind notifications that the session layer routes under the "unBinded" key. It passes
 * each command's operation string to every registered IUnBindDeviceStatelistener. One shared
 * instance is created and registered on the first getInstance call, and it keeps its listeners in
 * a copy-on-write list. Messages arrive through handleMessage, which sends what 0 to the public
 * dispatch method.
 */
package com.altemex.lib.bind.mgr;

import android.os.Message;

import com.google.gson.JsonObject;
import com.altemex.lib.bind.listener.IUnBindDeviceStatelistener;
import com.altemex.lib.msgcenter.bean.AltemexDeviceCommand;
import com.altemex.lib.msgcenter.sessionlayer.SessionExecuteHandler;
import com.altemex.lib.msgcenter.sessionlayer.SessionRegister;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.LogMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnBindDeviceStateMgr extends SessionExecuteHandler{
    private static final String TAG = "UnBindDeviceStateMgr";

    /**
     * Registration happens here, so nothing arrives for "unBinded" before getInstance has been
     * called once.
     */
    private UnBindDeviceStateMgr(){
        SessionRegister.associateSessionCenter("unBinded", this);
    }

    private static final class SingleFactory {
        protected static UnBindDeviceStateMgr instant = new UnBindDeviceStateMgr();
    }

    public static UnBindDeviceStateMgr getInstance() {
        return SingleFactory.instant;
    }

    private List<IUnBindDeviceStatelistener> mChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Null listeners are ignored, and so are listeners the list already holds.
     */
    public void setUnBindDeviceStatelistener(IUnBindDeviceStatelistener iDeviceStatelistener){
        if (iDeviceStatelistener != null&& !mChangeListeners.contains(iDeviceStatelistener)) {
            mChangeListeners.add(iDeviceStatelistener);
        }
    }

    public void removeUnBindDeviceStatelistener(IUnBindDeviceStatelistener iDeviceStatelistener){
        if (iDeviceStatelistener != null&& mChangeListeners.contains(iDeviceStatelistener)) {
            mChangeListeners.remove(iDeviceStatelistener);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled, and its obj must be an AltemexDeviceCommand.
        switch (msg.what) {
            case 0:
                getHandMessage(msg);
                break;
            default:
                break;
        }
    }

    private void getHandMessage(Message msg) {
          disPatchDeviceStateUpdateCommand((AltemexDeviceCommand)msg.obj);
    }

    /**
     * Because it is public, callers can also use it directly. A null command throws at
     * getOperation.
     */
    public void disPatchDeviceStateUpdateCommand(AltemexDeviceCommand command) {
        String operation = command.getOperation();

        // Logs the whole command serialised to JSON before any listener runs.
        LogMgr.d(TAG, "--->>disPatchDeviceStateUpdateCommand command:"+ JsonTool.toJson(command));

        JsonObject jsonObejct = (JsonObject)command.getParameter();

        if (mChangeListeners != null) {
            // The loop walks a snapshot of the list, so a listener may unregister itself during
            // its callback. A listener that throws stops the later ones from being notified.
            for (IUnBindDeviceStatelistener iDeviceStatelistener : mChangeListeners) {
                iDeviceStatelistener.unBindStateChange(operation);
            }
        }

    }

}
