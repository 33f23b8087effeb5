/*
 * Runnable that adds a fixed amount to a counter on a listener reached through a stored target.
 * The constructor picks the target and mode: 0 for a TrackedActivity, whose FrameListener counter
 * grows, and 1 for a SessionAnalytics, whose SampleListener counter grows. The time argument is
 * not stored.
 */
package app.task;

public final class CounterUpdater implements Runnable {
   public final int mode;
   public final int amount;
   public final Object target;

   public CounterUpdater(SessionAnalytics sessionAnalytics, int amount, long time) {
      this.mode = 1;
      this.target = sessionAnalytics;
      this.amount = amount;
   }

   public CounterUpdater(TrackedActivity activity, int amount, long time) {
      this.mode = 0;
      this.target = activity;
      this.amount = amount;
   }

   @Override
   public final void run() {
        switch (this.mode) {
            case 0:
                TrackedActivity activity = (TrackedActivity)this.target;
                int amount = this.amount;
                FrameListener listener = (FrameListener)activity.listener;
                int sdk = MediaUtil.sdkInt;
                ((FrameListenerBase)listener).counter += amount;
                return;
            // Only mode 1 reaches this branch, so target is cast to SessionAnalytics.
            default:
                SampleListener sampleListener = (SampleListener)((SessionAnalytics)this.target).listener;
                ((SampleListenerBase)sampleListener).counter += this.amount;
                return;
        }
   }
}
