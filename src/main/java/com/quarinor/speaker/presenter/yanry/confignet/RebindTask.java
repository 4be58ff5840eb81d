/*
 * Wraps a BindDevicePresenter so that rebind can hand tryBind to the worker thread pool as a
 * Runnable; create is the only way to build one.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class RebindTask implements Runnable {
    private final BindDevicePresenter presenter;

    @Override
    public void run() {
        presenter.tryBind();
    }

    private RebindTask(BindDevicePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public static Runnable create(BindDevicePresenter presenter) {
        return new RebindTask(presenter);
    }
}
