package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

/**
 * A native-ad row of the history (native_ad_unit), with typed fields. The constructor takes the
 * views in the order of their ids (ad_choices_container, ad_container, native_ad_body,
 * native_ad_call_to_action, native_ad_icon, native_ad_media, native_ad_social_context,
 * native_ad_sponsored_label, native_ad_title), which is the order HistoryPage passes them in;
 * {@link NativeAdBinding} takes the same views in another order and as untyped fields.
 */
public final class NativeAdUnitBinding implements ViewBinding {
  public final NativeAdLayout adLayout;

  /** Holds the ad-choices badge. */
  public final LinearLayout adChoicesContainer;

  /** The ad's body, hidden until an ad loads. */
  public final LinearLayout adContainer;

  public final TextView descriptionView;

  public final Button ctaButton;

  public final MediaView iconMediaView;

  public final MediaView mediaView;

  public final TextView socialView;

  public final TextView sponsoredView;

  public final TextView titleView;

  public NativeAdUnitBinding(final NativeAdLayout adLayout, final LinearLayout adChoicesContainer,
      final LinearLayout adContainer, final TextView body, final Button callToAction,
      final MediaView icon, final MediaView media, final TextView socialContext,
      final TextView sponsoredLabel, final TextView title) {
    this.adLayout = adLayout;
    this.adChoicesContainer = adChoicesContainer;
    this.adContainer = adContainer;
    this.descriptionView = body;
    this.ctaButton = callToAction;
    this.iconMediaView = icon;
    this.mediaView = media;
    this.socialView = socialContext;
    this.sponsoredView = sponsoredLabel;
    this.titleView = title;
  }

  @Override
  public View getRoot() {
    return adLayout;
  }
}
