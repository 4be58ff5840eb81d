/*
 * A plain class of empty methods rather than an interface, so a screen subclasses it and overrides
 * only the results of the calls it makes; any result it ignores is dropped silently. Success and
 * failure methods come in pairs for each call: list, add from curated, create, edit, delete and
 * sensitive-word check.
 */
package com.quarinor.speaker.presenter.contract;

import com.quarinor.speaker.bean.CustumDetailBean;
import com.quarinor.speaker.bean.DeleteUnionChoicenessBean;
import com.quarinor.speaker.bean.QuesAndAnsBean;
import com.quarinor.speaker.bean.SensitiveSentenceBean;

/**
 * Results of CustumPresenter's calls. Each screen overrides the ones of the calls it makes; failures
 * come with the error code and the message to show.
 */
public class QuesAnsCallback {

    /** A page of the curated or of the user's own list. */
    public void onListSuccess(QuesAndAnsBean bean) {
    }

    /**
     * The failure counterpart of onListSuccess.
     */
    public void onListFailed(String errorCode, String errorMsg) {
    }

    /** A curated entry was copied into the user's own list; bean is the new own entry. */
    public void onAddChoicenessSuccess(CustumDetailBean bean) {
    }

    public void onAddChoicenessFail(String errorCode, String errorMsg) {
    }

    /**
     * bean is the newly created own entry.
     */
    public void onCreateSuccess(CustumDetailBean bean) {
    }

    public void onAddError(String errorCode, String errorMsg) {
    }

    /**
     * Edit success carries no data.
     */
    public void onEditSuccess() {
    }

    public void onEditError(String errorCode, String errorMsg) {
    }

    /** bean names the curated entry the deleted one was copied from (cus_sel_id 0: none). */
    public void onDeleteSuccess(DeleteUnionChoicenessBean bean) {
    }

    public void onDeleteError(String errorCode, String errorMsg) {
    }

    /** bean.getWords() holds the sensitive words found in the text; empty when it is clean. */
    public void onCheckSensitiveSuccess(SensitiveSentenceBean bean) {
    }

    /**
     * Here the text was not checked, which differs from a success with an empty word list.
     */
    public void onCheckSensitiveFail(String errorCode, String errorMsg) {
    }
}
