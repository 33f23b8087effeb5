package com.zennolin

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.util.DpUtils

/**
 * The path bar of the file explorer: the display path (such as "Internal/Download/") as a row of
 * tappable segments separated by "›". Tapping a segment selects the path up to and including it;
 * the explorer turns that display path back into a real folder and opens it.
 *
 * [path] is the current display path; it ends with "/" unless it is empty. Changing it from
 * outside and calling [pathListener] (as the Files page does to step up one level) navigates the
 * same way as a tap.
 */
class BreadcrumbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    /** Told of the display path the user chose. */
    fun interface PathListener {
        fun onPathChanged(path: String)
    }

    /** The display path shown; "" when no folder is open. */
    @JvmField var path: String = ""

    /** Called with the chosen display path; does nothing until the explorer sets its handler. */
    @JvmField var pathListener: PathListener = PathListener { }

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /** Sets what a tap on a segment does. */
    fun setOnBreadcrumbSelect(listener: (String) -> Unit) {
        pathListener = PathListener { listener(it) }
    }

    /**
     * Shows [value] (segments separated by "/") as the current path, without telling the listener.
     */
    fun setItemFromPath(value: String) {
        val segments = value.split("/").filter { it.isNotBlank() }
        path = if (segments.isEmpty()) "" else segments.joinToString("/", postfix = "/")
        row.removeAllViews()
        val padding = DpUtils.dpToPx(6)
        segments.forEachIndexed { index, name ->
            if (index > 0) {
                row.addView(TextView(context).apply {
                    text = "›"
                    setPadding(padding / 2, padding, padding / 2, padding)
                })
            }
            // The path up to and including this segment, in the same "a/b/" form as path.
            val target = segments.subList(0, index + 1).joinToString("/", postfix = "/")
            val last = index == segments.size - 1
            row.addView(TextView(context).apply {
                text = name
                maxLines = 1
                setPadding(padding, padding, padding, padding)
                setTypeface(typeface, if (last) Typeface.BOLD else Typeface.NORMAL)
                setTextColor(ContextCompat.getColor(context, if (last) R.color.colorPrimary else R.color.colorPrimaryDark))
                setOnClickListener {
                    if (target != path) {
                        path = target
                        pathListener.onPathChanged(target)
                    }
                }
            })
        }
        // The newest segment is at the end: keep it in view.
        post { fullScroll(FOCUS_RIGHT) }
    }
}
