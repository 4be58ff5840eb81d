package com.quarinor.speaker.base;

import com.quarinor.speaker.presenter.view.ProgressView;

/**
 * Reports progress to the view.
 *
 */

public class BaseController {
    /**
     * presenter may be null, in which case both notify methods do nothing; subclasses must set it
     * first.
     */
    protected ProgressView presenter;

    /**
     * notify progress to presenter.
     *
     * @param messageResId string resource id of the loading message
     */
    protected void notifyPresenter(int messageResId) {
        if (presenter != null) {
            presenter.showProgress(messageResId);
        }
    }

    protected void refresh() {
        if (presenter != null) {
            presenter.onFinished();
        }
    }
}
