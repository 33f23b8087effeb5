/*
 * Timeline with no periods or windows: both counts are zero, every uid lookup returns -1, and any
 * period or window index throws IndexOutOfBoundsException because none is valid.
 */
package app.task;

import j3.TimelineWindow;

public final class EmptyTimeline extends MediaTimeline {
   @Override
   public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean flag) {
      throw new IndexOutOfBoundsException();
   }

   @Override
   public final int getIndexOfPeriod(Object uid) {
      return -1;
   }

   @Override
   public final int getPeriodCount() {
      return 0;
   }

   @Override
   public final int getWindowCount() {
      return 0;
   }

   @Override
   public final TimelineWindow getWindow(int index, TimelineWindow window, boolean flag, long offset) {
      throw new IndexOutOfBoundsException();
   }
}
