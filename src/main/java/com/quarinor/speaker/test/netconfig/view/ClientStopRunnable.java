/*
 * Runnable that calls stopClient on the target it was created with; instances come only from
 * create.
 */
package com.quarinor.speaker.test.netconfig.view;

import java.lang.invoke.LambdaForm$Hidden;

final class ClientStopRunnable implements Runnable {
  private final BleClientActivity$1 target;

  private ClientStopRunnable(BleClientActivity$1 target) {
    this.target = target;
  }

  public static Runnable create(BleClientActivity$1 target) {
    return new ClientStopRunnable(target);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    this.target.stopClient();
  }
}
