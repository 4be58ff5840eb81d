/*
 * Contract for showing a progress message by string resource id and signalling that the work has
 * finished.
 */
package com.quarinor.speaker.presenter.view;

public interface ProgressView {

    void showProgress(int messageResId);

    void onFinished();

}
