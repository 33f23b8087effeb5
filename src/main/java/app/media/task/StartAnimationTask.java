package app.media.task;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.transfer.ProgressOverlay;

/**
 * Restarts the connect animation of the overlay, so it loops while the overlay is showing.
 * Does nothing once the overlay has been dismissed or has no animator.
 */
public final class StartAnimationTask implements Runnable {
    public final ProgressOverlay overlay;

    public StartAnimationTask(ProgressOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        AnimatedVectorDrawableCompat animator = this.overlay.animator;
        if (animator != null && this.overlay.overlayView != null) {
            animator.start();
        }
    }
}
