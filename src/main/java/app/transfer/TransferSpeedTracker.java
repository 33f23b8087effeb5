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
      this.transferredSize = this.transferredSize + transferItem.progress;
      return;
    }
    long total = this.totalSize;
    this.totalSize = total - transferItem.size;
    this.transferredSize = this.transferredSize - transferItem.progress;
  }

  /*
   * The names the history page uses. The labels are those of ListItemBinding.bind: countView is
   * the download speed, iconView the upload speed, titleView the time left.
   */

  /** updateTotals: a received transfer joins (added) or leaves the running totals. */
  public final void accumulate(TransferItem transferItem, boolean added) {
    updateTotals(transferItem, added);
  }

  /** The recent upload speeds, averaged for the upload label. */
  public final LinkedBlockingQueue<Long> getSendSamples() {
    return speedSamples;
  }

  /** The recent download speeds, averaged for the download label and the time left. */
  public final LinkedBlockingQueue<Long> getReceiveSamples() {
    return timeSamples;
  }

  /** The size of the received transfers in progress. */
  public final long getTotalBytes() {
    return totalSize;
  }

  /** The bytes of them received so far. */
  public final long getTransferredBytes() {
    return transferredSize;
  }

  public final void setTransferredBytes(long transferredBytes) {
    this.transferredSize = transferredBytes;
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
    ((TextView) binding.countView).setText("0 MBps");
    ((TextView) binding.iconView).setText("0 MBps");
    ((TextView) binding.titleView).setText("0 S");
    this.speedSamples.clear();
    this.timeSamples.clear();
    this.totalSize = 0;
    this.transferredSize = 0;
  }
}
