/*
 * Holds the views of a progress card under a ConstraintLayout root, which getRoot returns. It
 * keeps an image, title and subtitle text views and two ProgressView widgets as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolin.ProgressView;

import androidx.viewbinding.ViewBinding;

public final class ProgressCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView imageView;

  public final TextView titleView;

  public final ProgressView progressView;

  public final TextView subtitleView;

  public final ProgressView secondaryProgressView;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The iconView and labelView arguments are not stored. The others go to fields of the same name,
   * with the second ProgressView in secondaryProgressView.
   */
  public ProgressCardBinding(final ConstraintLayout root, final ImageView imageView,
      final ImageView iconView, final TextView titleView, final ProgressView progressView,
      final TextView labelView, final TextView subtitleView, final ProgressView secondaryProgressView) {
    super();
    this.root = root;
    this.imageView = imageView;
    this.titleView = titleView;
    this.progressView = progressView;
    this.subtitleView = subtitleView;
    this.secondaryProgressView = secondaryProgressView;
  }
}
