/*
 * Holds the name label and avatar view of a player-disconnect row, looked up once when the holder
 * is created.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.PlayerDisconnectMessage
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class PlayerDisconnectHolder(val view: View) : BaseViewHolder<PlayerDisconnectMessage>(view) {
    val playerName = view.findViewById<TextView>(R.id.playerNameValue)

    val avatar = view.findViewById<AvatarView>(R.id.avatarContainer)
}
