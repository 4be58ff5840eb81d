/*
 * A LongListener that holds a BlePresenter and a device name, both fixed at creation. Each onTick
 * passes the presenter, that name and the tick's millis value to BlePresenter.access$2900, so
 * every tick carries the same name.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.LongListener;

final class BleDelayCallbackB implements LongListener {
    private final BlePresenter presenter;
    private final String deviceName;

    private BleDelayCallbackB(BlePresenter presenter, String deviceName) {
        this.presenter = presenter;
        this.deviceName = deviceName;
    }

    public static LongListener create(BlePresenter presenter, String deviceName) {
        return new BleDelayCallbackB(presenter, deviceName);
    }

    @Override
    public void onTick(long millis) {
        BlePresenter.access$2900(presenter, deviceName, millis);
    }
}
