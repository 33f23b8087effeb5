/*
 * Runs the activity's pendingWifiAction if one is set. The field is read at run time, not at
 * construction, so a later assignment is seen.
 */
package app.transfer;

import com.zennolin.MainActivity;

public final class PendingRunner implements Runnable {
  public final MainActivity activity;

  public PendingRunner(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    ConditionalRunnable conditionalRunnable = this.activity.pendingWifiAction;
    if (conditionalRunnable != null) {
      conditionalRunnable.run();
    }
  }
}
