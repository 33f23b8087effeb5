/*
 * Binds a layout made of an image and a title under a LinearLayout root. The static bind method
 * looks up both children by id and builds the binding with variant 1. getRoot and getLinearRoot
 * return the same root whatever the variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolin.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImageTitleBinding implements ViewBinding {
  /**
   * Supplied by the caller; bind passes 1.
   */
  public final int variant;

  public final LinearLayout root;

  public final ImageView imageView;

  public final TextView titleView;

  @Override
  public View getRoot() {
    switch (variant) {
      case 0: return getLinearRoot();
    }
    return getLinearRoot();
  }

  public LinearLayout getLinearRoot() {
    switch (variant) {
      case 0: return root;
    }
    return root;
  }

  public ImageTitleBinding(final LinearLayout root, final ImageView imageView,
      final TextView titleView, final int variant) {
    this.variant = variant;
    // Both branches assign the same three fields, so the variant affects nothing but the stored
    // number.
    if (variant != 1) {
      this.root = root;
      this.imageView = imageView;
      this.titleView = titleView;
      return;
    }

    this.root = root;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  /**
   * i holds the id being checked, so a missing image names image in the exception and a missing
   * title names title. A root that isn't a LinearLayout fails with ClassCastException instead.
   */
  public static ImageTitleBinding bind(final View view) {
    int i = R.id.image;
    final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
    if(imageView != null) {
      i = R.id.title;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
      if(titleView != null) {
        return new ImageTitleBinding((LinearLayout) view, imageView, titleView, 1);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
