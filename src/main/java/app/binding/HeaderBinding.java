/*
 * Holds the views of a header layout under a ConstraintLayout root, which getRoot returns. It
 * keeps the title, image, content layout, badge image, subtitle and footer views as fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView titleView;

  public final ImageView imageView;

  public final LinearLayout contentLayout;

  public final ImageView badgeImage;

  public final TextView subtitleView;

  public final TextView footerView;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Twelve arguments arrive but only seven are stored, each in the field of the same name. The
   * guideline, label, caption, button and extra text view are not kept.
   */
  public HeaderBinding(final ConstraintLayout root, final Guideline guideline, final TextView labelView,
      final TextView titleView, final ImageView imageView, final LinearLayout contentLayout,
      final TextView captionView, final ImageView badgeImage, final TextView subtitleView,
      final Button button, final TextView extraView, final TextView footerView) {
    super();
    this.root = root;
    this.titleView = titleView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }
}
