package com.zennolin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/** A tick that toggles on click: coloured when checked, grey when not. */
class CheckableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), Checkable, View.OnClickListener {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    private var checked = false

    /** The tick's own click handler: calling it with null toggles the tick as a tap does. */
    @JvmField val clickListener: View.OnClickListener = this
    private var listener: OnCheckedChangeListener? = null

    init {
        setImageResource(R.drawable.ic_right_check)
        setOnClickListener(this)
        show()
    }

    fun setCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun isChecked() = checked

    /** Sets the state without telling the listener. */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        show()
    }

    override fun toggle() {
        isChecked = !checked
    }

    /** A click (or a call with null) toggles the state and tells the listener. */
    override fun onClick(view: View?) {
        toggle()
        listener?.onCheckedChanged(this, checked)
    }

    private fun show() {
        setColorFilter(ContextCompat.getColor(context, if (checked) R.color.colorPrimary else R.color.white_black_shade_2))
    }
}
