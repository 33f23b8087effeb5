package app.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.media.task.ViewTask
import java.lang.ref.WeakReference

/**
 * A one-time hint pointing at a view: the screen is dimmed, the target is shown highlighted (a
 * pulsing copy of its pixels) and a tip with [text] is placed beside it. [show] adds the overlay
 * and lays it out once the target has its size (ViewTask kind 1); a tap on the overlay or the
 * highlight dismisses it.
 */
class AnchorPopup @JvmOverloads constructor(
    activity: Activity,
    target: View,
    val text: CharSequence,
    vararg position: Position = emptyArray()
) {
    /**
     * Where the tip goes, by ordinal as ViewTask reads it: TOP (0) for a target in the upper half,
     * the tip below it; BOTTOM (1) for one in the lower half, the tip above it; LEFT (2), the tip to
     * the target's right; RIGHT (3), the tip to its left.
     */
    enum class Position { TOP, BOTTOM, LEFT, RIGHT }

    @JvmField val activityRef = WeakReference(activity)
    @JvmField val targetView = WeakReference(target)

    /** The positions asked for; when empty, one is chosen from the target's half of the screen. */
    @JvmField val positions: MutableList<Position> = position.toMutableList()

    /** Builds the tip view; recreated once the position is known. */
    @JvmField var builder: TipBuilder? = null

    /** The dimmed layer over the content view; null until [show] and after [dismiss]. */
    @JvmField var overlay: RelativeLayout? = null

    /** Duration of one pulse of the highlight, in ms. */
    @JvmField var pulseDuration: Int = 600

    /** Duration of the tip's grow-in, in ms. */
    @JvmField var revealDuration: Int = 300

    /** Widest tip, in pixels, when its width is adjusted to the target's side. */
    @JvmField var maxTipWidth: Int = 0

    /** Called once after the hint is gone. */
    @JvmField var onDismiss: Runnable? = null

    init {
        builder = createBuilder()
    }

    fun createBuilder(): TipBuilder = TipBuilder(this, positions.toList())

    /** The target's left edge relative to the content view. */
    fun getXposition(view: View): Int {
        val activity = activityRef.get() ?: return -1
        return locationOf(view)[0] - locationOf(getContentView(activity))[0]
    }

    /** The target's top edge relative to the content view. */
    fun getYposition(view: View): Int {
        val activity = activityRef.get() ?: return -1
        return locationOf(view)[1] - locationOf(getContentView(activity))[1]
    }

    fun getScreenWidth(activity: Activity): Int = getContentView(activity).width

    fun getScreenHeight(activity: Activity): Int = getContentView(activity).height

    fun getContentView(activity: Activity): ViewGroup = activity.findViewById(android.R.id.content)

    /** True when the tip is narrower than the screen and placed on the target's side. */
    fun shouldAdjustWidth(): Boolean = maxTipWidth > 0

    /** The tip's width when [available] pixels are free beside the target. */
    fun adjustedWidth(available: Int): Int = if (maxTipWidth in 1 until available) maxTipWidth else available

    /** Dims the screen and shows the hint once the target has been laid out. */
    fun show() {
        val activity = activityRef.get() ?: return
        val target = targetView.get() ?: return
        if (overlay != null) return
        val layer = RelativeLayout(activity)
        layer.setBackgroundColor(Color.argb(0xB0, 0, 0, 0))
        layer.isClickable = true
        layer.setOnClickListener(DismissListener(this, 0))
        getContentView(activity).addView(
            layer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        overlay = layer
        target.post(ViewTask(this))
    }

    /** Removes the overlay; safe to call more than once. */
    fun dismiss() {
        val layer = overlay ?: return
        overlay = null
        (layer.parent as? ViewGroup)?.removeView(layer)
        onDismiss?.run()
    }

    private fun locationOf(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return location
    }

    /** Makes the tip: a rounded box with the hint text. */
    class TipBuilder(private val popup: AnchorPopup, positions: List<Position>) {
        @JvmField val positions: List<Position> = positions.ifEmpty { listOf(Position.TOP) }

        /** The target's bounds in overlay coordinates, set before [build]. */
        @JvmField var anchorRect: RectF? = null

        fun build(): View {
            val activity = popup.activityRef.get() ?: throw IllegalStateException("activity gone")
            val density = activity.resources.displayMetrics.density
            val pad = (12 * density).toInt()
            val tip = TextView(activity)
            tip.text = popup.text
            tip.setTextColor(Color.BLACK)
            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tip.gravity = Gravity.CENTER_VERTICAL
            tip.setPadding(pad, pad, pad, pad)
            val background = GradientDrawable()
            background.setColor(Color.WHITE)
            background.cornerRadius = 8 * density
            tip.background = background
            tip.setOnClickListener(DismissListener(popup, 0))
            return tip
        }
    }
}
