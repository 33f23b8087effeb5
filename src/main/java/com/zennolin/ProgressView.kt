package com.zennolin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/** A flat bar that fills its width by the progress, from 0 to 1. */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0f
        private set
    private val track = Paint().apply { color = ContextCompat.getColor(context, R.color.white_black_shade_2) }
    private val bar = Paint().apply { color = ContextCompat.getColor(context, R.color.colorPrimary) }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    /** When set, the bar fills from the end (right) towards the start, as a sent item's row shows it. */
    private var reversed = false

    fun setReverse(value: Boolean) {
        if (reversed != value) {
            reversed = value
            invalidate()
        }
    }

    private var animator: android.animation.ValueAnimator? = null

    /**
     * Moves the bar from where it is to [value] over [durationMs] milliseconds, as the transfer
     * progress of a history row arrives; a running move is replaced by the new one.
     */
    fun animateTo(value: Float, durationMs: Long) {
        animator?.cancel()
        val target = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        animator = android.animation.ValueAnimator.ofFloat(progress, target).apply {
            duration = durationMs
            addUpdateListener { setProgress(it.animatedValue as Float) }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        if (reversed) {
            canvas.drawRect(width * (1 - progress), 0f, width.toFloat(), height.toFloat(), bar)
        } else {
            canvas.drawRect(0f, 0f, width * progress, height.toFloat(), bar)
        }
    }
}
