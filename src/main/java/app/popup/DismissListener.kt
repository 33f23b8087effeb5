package app.popup

import android.view.View

/**
 * Closes an [AnchorPopup] on a tap. Kind 0 is a tap on the dim layer or the tip; kind 1 is a tap
 * on the highlighted copy of the target, which is passed on to the target itself.
 */
class DismissListener(private val popup: AnchorPopup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
        if (kind == 1) {
            popup.targetView.get()?.performClick()
        }
    }
}
