package com.zennolin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A round avatar: the picture when one is set, otherwise the initials of the name on a coloured disc. */
class ProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var initials = ""
    private val disc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    /** The form the decompiled callers use: (context, attrs, defStyle, defaults mask); defStyle is unused. */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, mask: Int) : this(context, attrs)

    fun setName(name: String?) {
        initials = name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.substring(0, 1).uppercase() }
        setImageDrawable(null)
        disc.color = Color.HSVToColor(floatArrayOf(((name.orEmpty().hashCode() and 0x7fffffff) % 360).toFloat(), 0.5f, 0.75f))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable != null) {
            super.onDraw(canvas)
            return
        }
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, disc)
        text.textSize = radius * 0.8f
        canvas.drawText(initials, width / 2f, height / 2f - (text.descent() + text.ascent()) / 2, text)
    }
}
