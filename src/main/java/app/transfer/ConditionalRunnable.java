/*
 * Runnable that passes itself to a stored action, as the receiver for actions such as
 * DialogDismissLambda or ScanHostsLambda, and can be limited to a single run.
 */
package app.transfer;

public final class ConditionalRunnable implements Runnable {
   public boolean ran;
   public final boolean once;
   public final kotlin.jvm.functions.Function1<ConditionalRunnable, kotlin.Unit> action;

   @Override
   public void run() {
      // With once false, ran stays false and the action runs on every call; with once true it runs
      // only on the first call, because ran is set after it.
      if (!this.ran) {
         this.action.invoke(this);
      }

      if (this.once) {
         this.ran = true;
      }
   }

   public ConditionalRunnable(boolean once, kotlin.jvm.functions.Function1<? super ConditionalRunnable, kotlin.Unit> action) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "run1");
      this.once = once;
      this.action = (kotlin.jvm.functions.Function1<ConditionalRunnable, kotlin.Unit>)action;
   }

   /**
    * When bit 0 of defaultMask is set, the passed once is ignored and false is used: mask 1 gives
    * a repeating runnable, mask 0 keeps the argument.
    */
   public ConditionalRunnable(boolean once, kotlin.jvm.functions.Function1 action, int defaultMask) {
      this((defaultMask & 1) != 0 ? false : once, action);
   }
}
