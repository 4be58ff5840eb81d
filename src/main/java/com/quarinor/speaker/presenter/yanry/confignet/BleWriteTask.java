/*
 * A Runnable that holds a BlePresenter, a byte array and a byte code, and passes all three to
 * BlePresenter.access$2600 when run. The array is kept by reference, so changes made to it before
 * run are seen.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class BleWriteTask implements Runnable {
    private final BlePresenter presenter;
    private final byte[] bytes;
    private final byte code;

    private BleWriteTask(BlePresenter presenter, byte[] bytes, byte code) {
        this.presenter = presenter;
        this.bytes = bytes;
        this.code = code;
    }

    public static Runnable create(BlePresenter presenter, byte[] bytes, byte code) {
        return new BleWriteTask(presenter, bytes, code);
    }

    @Override
    public void run() {
        BlePresenter.access$2600(presenter, bytes, code);
    }
}
