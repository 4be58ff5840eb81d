/*
 * Runnable that setVolume posts with a 10-second delay; when it runs, it calls onSetTimeout on the
 * VolumeControlPresenter it was built with.
 */
package com.quarinor.speaker.presenter.mqtt;

final class SetVolumeTimeoutTask implements Runnable {
    private final VolumeControlPresenter presenter;

    private SetVolumeTimeoutTask(VolumeControlPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(VolumeControlPresenter presenter) {
        return new SetVolumeTimeoutTask(presenter);
    }

    @Override
    public void run() {
        presenter.onSetTimeout();
    }
}
