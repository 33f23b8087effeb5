/*
 * Each animation frame's integer value becomes the arrow view's Y position, and the view is
 * redrawn.
 */
package app.transfer

import android.animation.ValueAnimator
import com.zennolin.RestoreArrowView

class ArrowAnimationListener(val arrowView: RestoreArrowView
): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values (for example ValueAnimator.ofInt), or this cast
        // throws.
        arrowView.setAnimationY(animation.animatedValue as Int)
        // Asks for a redraw so the new Y shows on screen.
        arrowView.invalidate()
    }
}
