/*
 * Defers BlePresenter.access$2800 with a presenter and a string, both fixed at create time, so the
 * call can run later through any Runnable executor.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class BlePresenterStringTask implements Runnable {
    private final BlePresenter presenter;
    private final String ssid;

    private BlePresenterStringTask(BlePresenter blepresenter, String s) {
        presenter = blepresenter;
        ssid = s;
    }

    public static Runnable create(BlePresenter blepresenter, String s) {
        return new BlePresenterStringTask(blepresenter, s);
    }

    @Override
    public void run() {
        BlePresenter.access$2800(presenter, ssid);
    }
}
