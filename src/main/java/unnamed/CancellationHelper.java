/*
 * Creates and cancels Android CancellationSignal objects through two static helpers; cancel needs
 * a non-null signal.
 */
package unnamed;

import android.os.CancellationSignal;

public abstract class CancellationHelper {

  public static CancellationSignal create() {
    return new CancellationSignal();
  }

  public static void cancel(CancellationSignal cancellation) {
    cancellation.cancel();
  }
}
