/*
 * Opens a popup with the medal's description anchored on the row's info icon, after dismissing the
 * adapter's previous popup, and stores the new one for the next dismissal.
 */
package app.ui.selection

import android.view.View
import app.ui.dialog.Popup
import com.priredex.draw.network.ws.models.Medal

class MedalClickListener(
    val holder: MedalAdapter.MedalViewHolder,
    val adapter: MedalAdapter,
    val medal: Medal
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.dismissPopup()
        Popup(
            view.context,
            3,
            medal.description
        ).also {
            it.show(holder.infoIcon, 1, true)
            adapter.popup = it
        }
    }
}
