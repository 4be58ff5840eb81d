/*
 * Wraps a MusicPresenter as a dialog dismiss listener and forwards each dismissal to its
 * package-private cancelOnDismiss, so the presenter can stop waiting for a status event.
 */
package com.quarinor.speaker.presenter;

import android.content.DialogInterface;

final class PresenterDismissListener implements DialogInterface.OnDismissListener {
    private final MusicPresenter presenter;

    private PresenterDismissListener(MusicPresenter presenter) {
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(MusicPresenter presenter) {
        return new PresenterDismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.presenter.cancelOnDismiss(dialog);
    }
}
