/*
 * A LongListener bound to one BlePresenter. Each onTick passes that presenter and the tick's
 * millis value to BlePresenter.access$2300, and adds nothing else.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.LongListener;

final class BleNotifyCallback implements LongListener {
    private final BlePresenter presenter;

    private BleNotifyCallback(BlePresenter presenter) {
        this.presenter = presenter;
    }

    public static LongListener create(BlePresenter presenter) {
        return new BleNotifyCallback(presenter);
    }

    @Override
    public void onTick(long millis) {
        BlePresenter.access$2300(presenter, millis);
    }
}
