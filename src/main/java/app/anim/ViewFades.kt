package app.anim

import android.view.View

/** Fades the view out over [duration] ms, hides it (GONE) and then runs [onEnd]. */
fun View.fadeOut(duration: Long = 200L, onEnd: () -> Unit = {}) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
        onEnd()
    }.start()
}

/** Shows the view (VISIBLE) from transparent, fades it in over [duration] ms and then runs [onEnd]. */
fun View.fadeIn(duration: Long = 200L, onEnd: () -> Unit = {}) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).withEndAction { onEnd() }.start()
}
