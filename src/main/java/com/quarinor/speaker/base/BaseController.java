package com.quarinor.speaker.base;

import com.quarinor.speaker.presenter.view.ProgressView;

/**
 * Reports progress to the view.
 *
 */

public class BaseController {
    /**
     * progressView may be null, in which case both notify methods do nothing; subclasses must set
     * it first.
     */
    protected ProgressView progressView;

    /**
     * notify progress to progressView.
     *
     * @param messageResId string resource id of the loading message
     */
    protected void notifyPresenter(int messageResId) {
        if (progressView != null) {
            progressView.showProgress(messageResId);
        }
    }

    protected void refresh() {
        if (progressView != null) {
            progressView.onFinished();
        }
    }
}
