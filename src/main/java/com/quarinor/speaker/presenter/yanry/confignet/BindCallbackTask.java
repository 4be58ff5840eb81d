/*
 * A Runnable that, when run, calls notifyTimeout on the BindDevicePresenter$1 passed to create,
 * which is the only way to build one.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class BindCallbackTask implements Runnable {
    private final BindDevicePresenter$1 owner;

    private BindCallbackTask(BindDevicePresenter$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(BindDevicePresenter$1 owner) {
        return new BindCallbackTask(owner);
    }

    @Override
    public void run() {
        owner.notifyTimeout();
    }
}
