/*
 * Holds the views of a footer layout under a ConstraintLayout root, which getRoot returns, and
 * keeps three text views as fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView footerView;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Of the nine arguments, only root, titleView, subtitleView and footerView are kept. The icon
   * layout, progress image, label, button and caption can't be reached through this binding.
   */
  public FooterBinding(final ConstraintLayout root, final LinearLayout iconLayout,
      final TextView titleView, final TextView subtitleView, final ImageView progressImage,
      final TextView labelView, final Button button, final TextView captionView, final TextView footerView) {
    super();
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }
}
