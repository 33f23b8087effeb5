package com.zennolin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/** A downward arrow whose vertical offset (in pixels) follows an animator; see ArrowAnimationListener. */
class RestoreArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var animationY = 0
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    fun setAnimationY(y: Int) {
        animationY = y
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        paint.strokeWidth = w / 10f
        val top = paint.strokeWidth + animationY
        val bottom = h / 2f + animationY
        path.reset()
        path.moveTo(w / 2f, top)
        path.lineTo(w / 2f, bottom)
        path.moveTo(w / 4f, bottom - w / 4f)
        path.lineTo(w / 2f, bottom)
        path.lineTo(w * 3f / 4f, bottom - w / 4f)
        canvas.drawPath(path, paint)
    }
}
