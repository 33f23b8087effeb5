/*
 * Holds the views of a native ad layout from the imported ads library. The root is a
 * NativeAdLayout with header and body layouts, a title, a call-to-action button, two MediaView
 * instances and three text views. The one shown constructor sets variant 1, and getRoot casts
 * adLayout according to that number.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import androidx.viewbinding.ViewBinding;

public final class NativeAdBinding implements ViewBinding {
  /**
   * Set to 1 by the shown constructor; getRoot reads it to choose the cast.
   */
  public final int variant;

  /**
   * Declared as Object because getRoot reads it as a ConstraintLayout or a NativeAdLayout,
   * depending on the variant.
   */
  public final Object adLayout;

  public final LinearLayout headerLayout;

  public final LinearLayout bodyLayout;

  public final TextView titleView;

  /**
   * This and the five fields after it are untyped; callers cast them back to the Button, MediaView
   * or TextView that the constructor received.
   */
  public final Object ctaButton;

  public final Object mediaView;

  public final Object iconMediaView;

  public final Object socialView;

  public final Object sponsoredView;

  public final Object descriptionView;

  public NativeAdBinding(final NativeAdLayout adLayout, final LinearLayout headerLayout,
      final LinearLayout bodyLayout, final TextView titleView, final Button ctaButton,
      final MediaView mediaView, final MediaView iconMediaView, final TextView socialView,
      final TextView sponsoredView, final TextView descriptionView) {
    variant = 1;
    this.adLayout = adLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.titleView = titleView;
    this.ctaButton = ctaButton;
    this.mediaView = mediaView;
    this.iconMediaView = iconMediaView;
    this.socialView = socialView;
    this.sponsoredView = sponsoredView;
    this.descriptionView = descriptionView;
  }

  @Override
  public View getRoot() {
    // Variant 1 reaches the default return, which gives the NativeAdLayout passed to the
    // constructor.
    switch (variant) {
      case 0: return (ConstraintLayout) adLayout;
    }
    return (NativeAdLayout) adLayout;
  }
}
