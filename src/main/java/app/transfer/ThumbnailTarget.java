/*
 * Animation callback that, when an animation ends, posts a StartAnimationTask for the overlay to
 * the connect animation image view. The next start therefore runs from that view's message queue,
 * not inside this callback. It does nothing when the overlay view or the image view is absent.
 */
package app.transfer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.media.task.StartAnimationTask;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import com.zennolin.R;

public final class ThumbnailTarget extends Animatable2Compat.AnimationCallback {
  public final ProgressOverlay overlay;

  public ThumbnailTarget(ProgressOverlay progressOverlay) {
    this.overlay = progressOverlay;
  }

  @Override // app.target.DrawableTarget
  public void onAnimationEnd(Drawable drawable) {
    ImageView imageView;
    View view = this.overlay.overlayView;
    if (view != null && (imageView = (ImageView) view.findViewById(R.id.connect_anim_iv)) != null) {
      imageView.post(new StartAnimationTask(this.overlay));
    }
  }
}
