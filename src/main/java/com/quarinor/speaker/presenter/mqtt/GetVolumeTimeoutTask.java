/*
 * Runnable that getVolume posts with a 10-second delay; when it runs, it calls onGetTimeout on the
 * VolumeControlPresenter it was created for.
 */
package com.quarinor.speaker.presenter.mqtt;

final class GetVolumeTimeoutTask implements Runnable {
   private final VolumeControlPresenter presenter;

   private GetVolumeTimeoutTask(VolumeControlPresenter presenter) {
      this.presenter = presenter;
   }

   public static Runnable create(VolumeControlPresenter presenter) {
      return new GetVolumeTimeoutTask(presenter);
   }

   @Override
   public void run() {
      presenter.onGetTimeout();
   }
}
