/*
 * Holds one overlay view inside a container along with its animated drawable, and lets callers
 * retitle or dismiss it; both fields are set from outside.
 */
package app.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ViewAnimations;
import com.zennolin.R;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class ProgressOverlay {
    public final Context context;
    public final ViewGroup container;
    public AnimatedVectorDrawableCompat animator;
    /**
     * Null once dismissed; every method here checks for that.
     */
    public View overlayView;
    /** Run when the overlay's work is done (posted as a ViewTask). */
    public Runnable onFinish;

    public ProgressOverlay(Context context, ViewGroup viewGroup) {
        this.context = context;
        this.container = viewGroup;
    }

    public final void dismiss() {
        View view = this.overlayView;
        if (view != null) {
            // The view slides out of the container. The drawable is stopped and the reference
            // cleared whether or not a view existed, so dismissing twice does no harm.
            ViewAnimations.slideOutAndRemove(this.container, view);
        }
        AnimatedVectorDrawableCompat drawable = this.animator;
        if (drawable != null) {
            drawable.stop();
        }
        this.overlayView = null;
    }

    public final void setTitle(int titleRes) {
        View view = this.overlayView;
        if (view == null) {
            return;
        }
        // Quietly does nothing when there is no overlay or it has no title view.
        TextView textView = (TextView) view.findViewById(R.id.title);
        if (textView == null) {
            return;
        }
        textView.setText(titleRes);
    }
}
