/*
 * Empty default methods let a screen subclass this and override only the pair for the call it
 * makes: a page of commands or one command's details. Anything not overridden is ignored.
 */
package com.quarinor.speaker.presenter.contract;

import com.quarinor.speaker.bean.VoiceCommandBean;
import com.quarinor.speaker.bean.VoiceCommandsBean;

/**
 * Results of VoiceCommandPresenter's calls; each screen overrides the ones of the call it makes.
 */
public class VoiceCommandCallback {

    public void onCommandsSuccess(VoiceCommandsBean voiceCommandsBean) {
    }

    public void onCommandsError(String errorCode, String errorMsg) {
    }

    public void onCommandInfoSuccess(VoiceCommandBean voiceCommandBean) {
    }

    public void onCommandInfoError(String errorCode, String errorMsg) {
    }
}
