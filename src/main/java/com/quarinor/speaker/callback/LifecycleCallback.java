package com.quarinor.speaker.callback;

public interface LifecycleCallback {
    /**
     * Show, hide and dismiss are reported through three separate methods.
     */
    void onShow();

    void onHide();

    void onDismiss();
}
