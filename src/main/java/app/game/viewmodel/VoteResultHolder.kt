/*
 * Holds the name label and avatar of a vote-result row, which the adapter fills from the
 * candidate.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.VoteResultMessage
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class VoteResultHolder(val view: View) : BaseViewHolder<VoteResultMessage>(view) {
    val playerName = view.findViewById<TextView>(R.id.playerNameValue)

    val avatar = view.findViewById<AvatarView>(R.id.avatarContainer)
}
