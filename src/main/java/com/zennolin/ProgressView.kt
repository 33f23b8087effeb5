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

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), bar)
    }
}
