/*
 * Keeps the flags of one set-up run and picks the presenter that drives it. getPresenter chooses
 * between two presenter instances from InstanceRegistry by apMode, and left unset that is the
 * Bluetooth one. abort stops that presenter, brings the starting screen back to the front and
 * removes this object from the registry.
 */
package com.quarinor.speaker.bean.confignet;

import android.app.Activity;
import android.content.Intent;

import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.ConfigNetPresenter;
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;

/**
 * State of one network set-up session (held in InstanceRegistry): the path (hotspot or
 * Bluetooth), Bluetooth scan count, whether the speaker must be bound (new speaker) or only gets
 * a new Wi-Fi, and the screen the session was started from.
 */
public class ConfigNetBeen {
    private boolean apMode;
    private boolean foundBtDevice;
    /**
     * Only increaseBtScanTimes changes it, and nothing here resets it, so it grows for the life of
     * the session.
     */
    private int btScanTimes;
    private boolean tryAgainForConnectionFail;
    /**
     * Defaults to true, so a session binds unless it is told it only changes the Wi-Fi.
     */
    private boolean needBind = true;
    private Activity fromActivity;

    /** The hotspot path talks to the speaker over HTTP, the Bluetooth path over GATT. */
    public NetworkCallback getPresenter() {
        // Resolved on each call rather than stored, so a setMode change switches the presenter
        // used by later calls, abort included.
        return apMode ? InstanceRegistry.getInstance(ConfigNetPresenter.class)
                : InstanceRegistry.getInstance(NetConfigPresenter.class);
    }

    public void setMode(boolean apMode) {
        this.apMode = apMode;
    }

    public boolean isApMode() {
        return apMode;
    }

    public boolean isFoundBtDevice() {
        return foundBtDevice;
    }

    public void setFoundBtDevice(boolean foundBtDevice) {
        this.foundBtDevice = foundBtDevice;
    }

    public int getBtScanTimes() {
        return btScanTimes;
    }

    public void increaseBtScanTimes() {
        btScanTimes++;
    }

    public boolean isTryAgainForConnectionFail() {
        return tryAgainForConnectionFail;
    }

    public void setTryAgainForConnectionFail(boolean tryAgainForConnectionFail) {
        this.tryAgainForConnectionFail = tryAgainForConnectionFail;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setFromActivity(Activity activity, boolean removeWholeStack) {
        this.fromActivity = activity;
    }

    /**
     * Ends the session: releases the speaker link, closes the set-up screens back to the screen
     * the session started from and forgets this state.
     */
    public void abort() {
        getPresenter().stop();
        if (fromActivity != null) {
            // CLEAR_TOP together with SINGLE_TOP closes the screens above the starting one. The
            // intent then goes to that existing instance instead of a new one.
            fromActivity.startActivity(new Intent(fromActivity, fromActivity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        // Removes only this very object, compared by identity, so a newer session's state in the
        // registry is left alone.
        InstanceRegistry.removeInstance(ConfigNetBeen.class, been -> been == this);
    }
}
