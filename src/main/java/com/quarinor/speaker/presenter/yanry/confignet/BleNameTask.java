/*
 * A Runnable that holds a BlePresenter and a name given to create. When it runs, it passes both to
 * BlePresenter.access$2400.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class BleNameTask implements Runnable {
    private final BlePresenter presenter;
    private final String name;

    private BleNameTask(BlePresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    public static Runnable create(BlePresenter presenter, String name) {
        return new BleNameTask(presenter, name);
    }

    @Override
    public void run() {
        BlePresenter.access$2400(presenter, name);
    }
}
