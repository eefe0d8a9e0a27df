/*
 * Moves the adapter's selection to the tapped color row, logs the choice with the user id as an
 * analytics event, then hands the color to the adapter's callback.
 */
package app.ui.selection

import android.os.Bundle
import android.view.View
import app.auth.AnalyticsEvents
import app.auth.AuthManager

class ColorClickListener(
    val holder: ColorAdapter.ColorViewHolder,
    val adapter: ColorAdapter,
    val position: Int,
    val color: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val previousIndex = adapter.selectedIndex
        // Set before the notify calls, so both rebinds read the new index.
        adapter.selectedIndex = position
        adapter.notifyItemChanged(previousIndex)
        adapter.notifyItemChanged(adapter.selectedIndex)
        val bundle = Bundle()
        bundle.putString("color", color)
        bundle.putString("user_id", AuthManager.getUserId())
        AnalyticsEvents.analytics.logEvent("color_selection", bundle)
        adapter.onColorChanged(color)
    }
}
