package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A small tooltip with a text beside a view. It closes by itself after [seconds], and on a touch
 * outside it when shown with dismissOnTouch.
 */
class Popup(context: Context, private val seconds: Int, text: String) {

    private val window = PopupWindow(
        TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setPadding(24, 16, 24, 16)
        },
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /** position 1 puts the tooltip above the anchor, any other value below it. */
    fun show(anchor: View, position: Int, dismissOnTouch: Boolean) {
        window.isOutsideTouchable = dismissOnTouch
        val yOffset = if (position == 1) -2 * anchor.height else 0
        window.showAsDropDown(anchor, 0, yOffset)
        anchor.postDelayed({ dismiss() }, seconds * 1000L)
    }

    fun showAt(anchor: View, position: Int, dismissOnTouch: Boolean) = show(anchor, position, dismissOnTouch)

    fun dismiss() = window.dismiss()
}
