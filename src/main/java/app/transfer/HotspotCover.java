/*
 * Controls the hotspot-sharing cover. The constructor inflates the cover layout and makes a tap on
 * its root hide it while dismissible is true. Two lazy bindings inflate the send and share layouts
 * on first access. Each checks every required child in order and throws a NullPointerException
 * naming the first one that is missing. Each also wires its stop button to StopClickListener,
 * which asks for confirmation before ResetAndRefreshAction runs. show and hide animate the cover
 * root in and out of container and track visible. showVisibleNearby and showRetry switch the send
 * layout's badge and footer between an animated "visible nearby" state and a tappable retry state.
 */
package app.transfer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.binding.DialogButtonsBinding;
import app.binding.FooterBinding;
import app.binding.HeaderBinding;
import app.media.task.ViewTask;
import app.ui.ViewAnimations;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import kotlin.jvm.functions.Function0;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;
import com.google.android.gms.ads.AdView;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import ui.util.DialogFactory;
import kotlin.LazyKt;
import androidx.viewbinding.ViewBindings;

public final class HotspotCover {
    
    public final MainActivity activity;
    public final FrameLayout container;
    public final ToggleCallbacks connectController;
    /**
     * Inflated only on the first getSendBinding call, then reused, so the stop listener below is
     * attached once. Before each lookup, id is set to the view being checked.
     */
    public final Lazy sendBinding = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            View v = HotspotCover.this.activity.getLayoutInflater().inflate(com.zennolin.R.layout.send, null, false);
            int id = com.zennolin.R.id.guideline4;
            Guideline guideLine = (Guideline) ViewBindings.findChildViewById(v, com.zennolin.R.id.guideline4);
            // The nesting stops at the first missing child, leaving id set to that child for the
            // error message below.
            if (guideLine != null) {
                id = com.zennolin.R.id.info_text;
                TextView infoText = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.info_text);
                if (infoText != null) {
                    id = com.zennolin.R.id.password_text;
                    TextView passwordText = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.password_text);
                    if (passwordText != null) {
                        id = com.zennolin.R.id.qr_code;
                        ImageView qrCode = (ImageView) ViewBindings.findChildViewById(v, com.zennolin.R.id.qr_code);
                        if (qrCode != null) {
                            id = com.zennolin.R.id.rectangleAdContainer;
                            LinearLayout adContainer = (LinearLayout) ViewBindings.findChildViewById(v, com.zennolin.R.id.rectangleAdContainer);
                            if (adContainer != null) {
                                id = com.zennolin.R.id.scan_info;
                                TextView scanInfo = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.scan_info);
                                if (scanInfo != null) {
                                    id = com.zennolin.R.id.share_anim;
                                    ImageView shareAnim = (ImageView) ViewBindings.findChildViewById(v, com.zennolin.R.id.share_anim);
                                    if (shareAnim != null) {
                                        id = com.zennolin.R.id.ssid_text;
                                        TextView ssidText = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.ssid_text);
                                        if (ssidText != null) {
                                            id = com.zennolin.R.id.stop;
                                            Button stopButton = (Button) ViewBindings.findChildViewById(v, com.zennolin.R.id.stop);
                                            if (stopButton != null) {
                                                id = com.zennolin.R.id.textView2;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.textView2);
                                                if (textView2 != null) {
                                                    id = com.zennolin.R.id.visible_nearby;
                                                    TextView visibleNearby = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.visible_nearby);
                                                    if (visibleNearby != null) {
                                                        // The binding holds the inflated root and every
                                                        // checked child; the stop button opens the
                                                        // confirmation, not an immediate stop.
                                                        final HeaderBinding header = new HeaderBinding((ConstraintLayout) v, guideLine, infoText, passwordText, qrCode, adContainer, scanInfo, shareAnim, ssidText, stopButton, textView2, visibleNearby);
                                                        stopButton.setOnClickListener(new StopClickListener(HotspotCover.this));
                                                        return header;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // id is the last view tried; if qr_code is missing, for example, the message names
            // qr_code's resource name.
            String missingId = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    });
    
    /**
     * Same pattern as sendBinding, for the share_pc layout; it is built on the first
     * getShareBinding call.
     */
    public final Lazy shareBinding = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            View v = HotspotCover.this.activity.getLayoutInflater().inflate(com.zennolin.R.layout.share_pc, null, false);
            int id = com.zennolin.R.id.container;
            LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(v, com.zennolin.R.id.container);
            if (mainContainer != null) {
                id = com.zennolin.R.id.hotspot_name;
                TextView hotspotName = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.hotspot_name);
                if (hotspotName != null) {
                    id = com.zennolin.R.id.hotspot_password;
                    TextView hotspotPassword = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.hotspot_password);
                    if (hotspotPassword != null) {
                        id = com.zennolin.R.id.imageView2;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(v, com.zennolin.R.id.imageView2);
                        if (imageView != null) {
                            id = com.zennolin.R.id.label1;
                            TextView labelView = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.label1);
                            if (labelView != null) {
                                id = com.zennolin.R.id.stop;
                                Button stopButton = (Button) ViewBindings.findChildViewById(v, com.zennolin.R.id.stop);
                                if (stopButton != null) {
                                    id = com.zennolin.R.id.textView3;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.textView3);
                                    if (textView3 != null) {
                                        id = com.zennolin.R.id.url;
                                        TextView urlView = (TextView) ViewBindings.findChildViewById(v, com.zennolin.R.id.url);
                                        if (urlView != null) {
                                            // The stop button here uses the same StopClickListener
                                            // as the send layout, so both layouts stop through the
                                            // same confirmation.
                                            final FooterBinding footer = new FooterBinding((ConstraintLayout) v, mainContainer, hotspotName, hotspotPassword, imageView, labelView, stopButton, textView3, urlView);
                                            stopButton.setOnClickListener(new StopClickListener(HotspotCover.this));
                                            return footer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // As above, the message names the first child that was not found.
            String missingId = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    });
    /**
     * show and hide treat coverBinding.secondaryView as the cover's root layout.
     */
    public final DialogButtonsBinding coverBinding;
    public Function0<Unit> callback;
    public String label;
    /**
     * show sets visible after starting the fade-in, and hide clears it before the slide-out
     * starts.
     */
    public boolean visible;
    /**
     * The currently attached animated drawable; showRetry sets it to null, and showVisibleNearby
     * creates a fresh one each time.
     */
    public AnimatedVectorDrawableCompat animation;
    /**
     * Gates only the tap on the cover root; the stop buttons and hide itself ignore it.
     */
    public boolean dismissible = true;
    public AdView job;
    
    public HotspotCover(MainActivity context, FrameLayout container, ToggleCallbacks connectController) {
        this.activity = context;
        this.container = container;
        this.connectController = connectController;
        // Inflated without a parent; it reaches container only through show.
        View v = context.getLayoutInflater().inflate(com.zennolin.R.layout.cover, null, false);
        LinearLayout coverContainer = (LinearLayout) ViewBindings.findChildViewById(v, com.zennolin.R.id.container);
        // The cover needs its container child; without it, construction fails and names that id.
        if (coverContainer == null) {
            String missingId = v.getResources().getResourceName(com.zennolin.R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ConstraintLayout root = (ConstraintLayout) v;
            final DialogButtonsBinding coverBinding = new DialogButtonsBinding(root, coverContainer, root);
            this.coverBinding = coverBinding;
            if (root != null) {
                // Tapping outside the content closes the cover while it is dismissible.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        if (HotspotCover.this.dismissible) {
                            HotspotCover.this.hide();
                        }
                    }
                });
            }
        }
    }
    /**
     * Static so StopClickListener can call it with the cover; the confirmed action is
     * ResetAndRefreshAction for the same cover.
     */
    public static final void showStopConfirm(HotspotCover cover) {
        String title = cover.activity.getString(com.zennolin.R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.confirm)");
        String message = cover.activity.getString(com.zennolin.R.string.want_to_stop);
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.want_to_stop)");
        DialogFactory.showConfirmationDialogWithDefaults(cover.activity, title, message, null, new ResetAndRefreshAction(cover), 4);
    }
    /**
     * Stops any running animation and drops the reference before the static refresh icon replaces
     * it.
     */
    public final void showRetry() {
        AnimatedVectorDrawableCompat current = this.animation;
        if (current != null) {
            current.stop();
        }
        Drawable icon = null;
        this.animation = null;
        // One ViewClickDispatcher instance is shared by the badge and the footer, so tapping
        // either does the same thing.
        ViewClickDispatcher retryListener = new ViewClickDispatcher(this);
        this.getSendBinding().footerView.setText(com.zennolin.R.string.retry_to_visible_nearby);
        // The icon is tinted colorPrimary. If the drawable cannot be loaded, the footer text still
        // changes but the badge image and both click listeners stay as they were.
        Drawable refreshIcon = RangeUtils.getDrawable(this.activity, com.zennolin.R.drawable.ic_refresh_white_24dp);
        if (refreshIcon != null) {
            icon = refreshIcon;
            refreshIcon.setTint(RangeUtils.getColor(this.activity, com.zennolin.R.color.colorPrimary));
        }
        if (icon != null) {
            this.getSendBinding().badgeImage.setImageDrawable(icon);
            this.getSendBinding().badgeImage.setOnClickListener(retryListener);
            this.getSendBinding().footerView.setOnClickListener(retryListener);
        }
    }
    /**
     * The first call inflates and validates the send layout.
     */
    public final HeaderBinding getSendBinding() {
        return (HeaderBinding) this.sendBinding.getValue();
    }
    public final FooterBinding getShareBinding() {
        return (FooterBinding) this.shareBinding.getValue();
    }
    /**
     * Marks the cover hidden at once, then slides the root out and removes it from container.
     */
    public final void hide() {
        this.visible = false;
        FrameLayout parent = this.container;
        ConstraintLayout root = (ConstraintLayout) this.coverBinding.secondaryView;
        Intrinsics.checkNotNullExpressionValue(root, "coverBinding.root");
        ViewAnimations.slideOutAndRemove(parent, root);
    }
    /**
     * Fades and slides the root into container.
     */
    public final void show() {
        FrameLayout parent = this.container;
        ConstraintLayout root = (ConstraintLayout) this.coverBinding.secondaryView;
        Intrinsics.checkNotNullExpressionValue(root, "coverBinding.root");
        ViewAnimations.fadeSlideIn$default(parent, root, 0L, null, 6);
        this.visible = true;
    }
    /**
     * Replaces any retry listeners with NoOpClickListener so taps do nothing while the animation
     * plays.
     */
    public final void showVisibleNearby() {
        this.getSendBinding().footerView.setText(com.zennolin.R.string.visible_nearby);
        this.getSendBinding().badgeImage.setOnClickListener(NoOpClickListener.INSTANCE);
        this.getSendBinding().footerView.setOnClickListener(NoOpClickListener.INSTANCE);
        AnimatedVectorDrawableCompat loaded = AnimatedVectorDrawableCompat.create(this.activity, com.zennolin.R.drawable.share_anim);
        this.animation = loaded;
        if (loaded != null) {
            // When the animation ends, a ViewTask for this cover is posted to the badge view, so
            // it runs on a later UI pass.
            loaded.registerAnimationCallback(new AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    ImageView badge = HotspotCover.this.getSendBinding().badgeImage;
                    badge.post(new ViewTask(HotspotCover.this));
                }
            });
        }
        // Set even when create returned null, which leaves the badge with no image and nothing to
        // start.
        this.getSendBinding().badgeImage.setImageDrawable(this.animation);
        AnimatedVectorDrawableCompat started = this.animation;
        if (started != null) {
            started.start();
        }
    }
}
