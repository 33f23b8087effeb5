package app.transfer;

import android.view.View;
import android.widget.TextView;

import app.binding.ListItemBinding;
import com.zennolin.db.entity.TransferItem;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps running byte totals and up to 20 recent speed and time samples.
 */
public final class TransferSpeedTracker {
  public final ListItemBinding binding;
  public final LinkedBlockingQueue<Long> speedSamples;
  public final LinkedBlockingQueue<Long> timeSamples;
  public long totalSize;
  public long transferredSize;

  /**
   * Removing must pass the same size and transferred values that were added, or totals drift.
   */
  public final void updateTotals(TransferItem transferItem, boolean added) {
    if (added) {
      long total = this.totalSize;
      this.totalSize = total + transferItem.size;
      this.transferredSize = this.transferredSize + transferItem.transferred;
      return;
    }
    long total = this.totalSize;
    this.totalSize = total - transferItem.size;
    this.transferredSize = this.transferredSize - transferItem.transferred;
  }

  public TransferSpeedTracker(View view) {
    this.binding = ListItemBinding.bind(view);
    // Capacity 20; offers beyond that are refused while the queue is full.
    this.speedSamples = new LinkedBlockingQueue<>(20);
    this.timeSamples = new LinkedBlockingQueue<>(20);
    // Called from the constructor so the labels and counters start at zero.
    reset();
  }

  public final void reset() {
    ((TextView) binding.currentSpeedText).setText("0 MBps");
    ((TextView) binding.averageSpeedText).setText("0 MBps");
    ((TextView) binding.remainingTimeText).setText("0 S");
    this.speedSamples.clear();
    this.timeSamples.clear();
    this.totalSize = 0;
    this.transferredSize = 0;
  }
}
