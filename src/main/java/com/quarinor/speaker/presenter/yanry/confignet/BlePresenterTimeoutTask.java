/*
 * Runnable that calls stopScan on the captured BlePresenter$1, so stopping a scan can be posted or
 * delayed.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class BlePresenterTimeoutTask implements Runnable {
    private final BlePresenter$1 owner;

    private BlePresenterTimeoutTask(BlePresenter$1 bleCallback) {
        owner = bleCallback;
    }

    public static Runnable create(BlePresenter$1 bleCallback) {
        return new BlePresenterTimeoutTask(bleCallback);
    }

    @Override
    public void run() {
        owner.stopScan();
    }
}
