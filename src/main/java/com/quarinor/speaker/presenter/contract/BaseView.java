/*
 * Only hideLoading is abstract, so every view must be able to end a hint. The three show methods
 * default to doing nothing.
 */
package com.quarinor.speaker.presenter.contract;

/**
 * A screen a presenter reports its progress to: a loading hint while a call runs (showLoading or
 * showMessage, with a string resource), a failure hint (showError), and hideLoading when the call
 * is done. Screens override the ones they show.
 */
public interface BaseView {

    default void showLoading(int resId) {
    }

    default void showMessage(int msgRes) {
    }

    default void showError(int errorId) {
    }

    void hideLoading();
}
