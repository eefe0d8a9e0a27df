/*
 * Holds the views of a vote-kick progress row; the adapter writes the formatted progress text,
 * highlighting the candidate's name.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.VoteProgressMessage
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class VoteProgressHolder(val view: View) : BaseViewHolder<VoteProgressMessage>(view) {
    val playerName = view.findViewById<TextView>(R.id.playerNameValue)

    val avatar = view.findViewById<AvatarView>(R.id.avatarContainer)

    val voteProgress = view.findViewById<TextView>(R.id.voteProgressMessage)
}
