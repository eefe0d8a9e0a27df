/*
 * Holds the name label and avatar view of a player-connect row, looked up once when the holder is
 * created.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.PlayerConnectMessage
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class PlayerConnectHolder(val view: View) : BaseViewHolder<PlayerConnectMessage>(view) {
    val playerName = view.findViewById<TextView>(R.id.playerNameValue)

    val avatar = view.findViewById<AvatarView>(R.id.avatarContainer)
}
