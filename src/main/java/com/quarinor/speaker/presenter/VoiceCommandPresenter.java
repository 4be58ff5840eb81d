/*
 * Fetches voice commands through VoiceCommandModel, either a page of the list or one command, and
 * hands each result to the VoiceCommandCallback. Every call pairs showLoading with hideLoading on
 * both answer paths, so the hint goes away whichever answer comes. The view and callback are final
 * and never checked for null, so both must be given to the constructor. With no release method,
 * answers reach the screen whenever they arrive.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.VoiceCommandBean;
import com.quarinor.speaker.bean.VoiceCommandsBean;
import com.quarinor.speaker.model.VoiceCommandModel;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.VoiceCommandCallback;

/**
 * Voice command catalogue: loads a page of commands or one command's details and reports it to the
 * screen's VoiceCommandCallback, with the screen's loading hint (BaseView.showLoading) while a
 * call it waits on runs.
 */
public class VoiceCommandPresenter {
    private final BaseView view;
    private final VoiceCommandCallback callback;
    private final VoiceCommandModel model = new VoiceCommandModel();

    public VoiceCommandPresenter(BaseView view, VoiceCommandCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * With showLoading false, the page is fetched without the hint. pageNum and pageSize go to the
     * model unchanged.
     */
    public void getCommands(boolean showLoading, int pageNum, int pageSize) {
        if (showLoading) {
            view.showLoading(R.string.loading_text);
        }
        model.getCommands(pageNum, pageSize, new RomUpdateCallback<VoiceCommandsBean>() {
            @Override
            public void onSuccess(VoiceCommandsBean data) {
                // The callback captures showLoading, so the hint is hidden only if this call
                // showed it.
                if (showLoading) {
                    view.hideLoading();
                }
                callback.onCommandsSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                if (showLoading) {
                    view.hideLoading();
                }
                callback.onCommandsError(code, msg);
            }
        });
    }

    public void getCommandInfo(int commandId) {
        // The detail call always shows the hint; unlike getCommands, it has no flag.
        view.showLoading(R.string.loading_text);
        model.getCommandInfo(commandId, new RomUpdateCallback<VoiceCommandBean>() {
            @Override
            public void onSuccess(VoiceCommandBean data) {
                view.hideLoading();
                callback.onCommandInfoSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                view.hideLoading();
                callback.onCommandInfoError(code, msg);
            }
        });
    }
}
