/*
 * Opens a popup with the stat's description anchored on the row's avatar, first dismissing the
 * adapter's previous popup and then storing the new one there for the next dismissal.
 */
package app.ui.selection

import android.view.View
import app.ui.dialog.Popup
import com.priredex.draw.network.ws.models.GameStat

class GameStatClickListener(
    val holder: GameStatAdapter.GameStatViewHolder,
    val adapter: GameStatAdapter,
    val stat: GameStat
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.dismissPopup()
        Popup(
            view.context,
            4,
            stat.description
        ).also {
            it.show(holder.avatarView, 1, true)
            adapter.popup = it
        }
    }
}
