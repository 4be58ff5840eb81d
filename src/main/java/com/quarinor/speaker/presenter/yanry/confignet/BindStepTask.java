/*
 * A Runnable that, when run, calls connectWifi on the BindDevicePresenter passed to create, so
 * that call can go wherever a Runnable is accepted.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class BindStepTask implements Runnable {
    private final BindDevicePresenter presenter;

    private BindStepTask(BindDevicePresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(BindDevicePresenter presenter) {
        return new BindStepTask(presenter);
    }

    @Override
    public void run() {
        presenter.connectWifi();
    }
}
