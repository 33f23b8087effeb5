/*
 * Holds the views of a loading layout under a ConstraintLayout root, which getRoot returns, and
 * keeps the image, progress bar and frame as fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView imageView;

  public final ProgressBar progressBar;

  public final FrameLayout frameView;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The text view argument is not stored, so it can't be reached through this binding.
   */
  public LoadingBinding(final ConstraintLayout root, final ImageView imageView,
      final ProgressBar progressBar, final FrameLayout frameView, final TextView textView) {
    super();
    this.root = root;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.frameView = frameView;
  }
}
