/*
 * A LongListener that holds a BlePresenter and a byte code, both fixed at creation. Each onTick
 * passes the presenter, that same code and the tick's millis value to BlePresenter.access$2700.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.LongListener;

final class BleByteCallbackB implements LongListener {
    private final BlePresenter presenter;
    private final byte code;

    private BleByteCallbackB(BlePresenter presenter, byte code) {
        this.presenter = presenter;
        this.code = code;
    }

    public static LongListener create(BlePresenter presenter, byte code) {
        return new BleByteCallbackB(presenter, code);
    }

    @Override
    public void onTick(long millis) {
        BlePresenter.access$2700(presenter, code, millis);
    }
}
