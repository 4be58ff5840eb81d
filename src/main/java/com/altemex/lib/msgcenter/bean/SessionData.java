/*
 * Bundles the three parts of a session exchange into one holder with plain accessors: a
 * destination service profile typed by T, a dialog profile, and an action response. T is passed
 * through to DstServiceProfile, so the payload type stays tied to the profile. All three fields
 * are null until their setters are called.
 */
package com.altemex.lib.msgcenter.bean;

import com.altemex.lib.msgcenter.profile.DstServiceProfile;
import com.altemex.lib.msgcenter.service.ActionResponse;
import com.altemex.lib.msgcenter.sessionlayer.DialogProfile;

public class SessionData<T> {
    private DstServiceProfile<T> dstService;

    private DialogProfile dialog;

    private ActionResponse actionResponse;

    public ActionResponse getActionResponse() {
        return actionResponse;
    }

    public void setActionResponse(ActionResponse actionResponse) {
        this.actionResponse = actionResponse;
    }

    public DialogProfile getDialog() {
        return dialog;
    }

    public void setDialog(DialogProfile dialog) {
        this.dialog = dialog;
    }

    public DstServiceProfile<T> getDstService() {
        return dstService;
    }

    public void setDstService(DstServiceProfile<T> dstService) {
        this.dstService = dstService;
    }

}
