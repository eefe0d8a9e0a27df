/*
 * Shows a popup with the participant's name at the clicked avatar, first dismissing the adapter's
 * previous popup so at most one stays open.
 */
package app.ui.waiting.players

import android.view.View
import app.ui.dialog.Popup
import com.priredex.draw.network.ws.models.Participant

class ParticipantClickListener(
    val playerHolder: JoinedPlayersAdapter.PlayerViewHolder,
    val participant: Participant
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentToast = playerHolder.adapter.currentToast
        if (currentToast != null) {
            currentToast.dismiss()
        }
        val popup = Popup(view!!.context, 4, this@ParticipantClickListener.participant.name)
        popup.showAt(
            this@ParticipantClickListener.playerHolder.avatarView,
            1,
            true
        )
        // Stored back on the adapter so that the next click, on any row, can dismiss this popup.
        this@ParticipantClickListener.playerHolder.adapter.currentToast = popup
    }
}
