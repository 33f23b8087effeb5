/*
 * Holds the views of a media row under a LinearLayout root, which getRoot returns, and keeps the
 * icon, progress bar, label and frame as fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class MediaItemBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView iconView;

  public final ProgressBar progressBar;

  public final TextView labelView;

  public final FrameLayout frame;

  /** The check mark shown when the row's category arrived (R.id.receive_done): {@link #iconView}. */
  public final ImageView receiveDone;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The titleView argument is not kept. iconView is stored twice, so iconView and receiveDone
   * refer to the same ImageView, and a change made through either shows in both.
   */
  public MediaItemBinding(final LinearLayout root, final TextView titleView,
      final ImageView iconView, final ProgressBar progressBar, final TextView labelView,
      final FrameLayout frame) {
    super();
    this.root = root;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.labelView = labelView;
    this.frame = frame;
    this.receiveDone = iconView;
  }
}
