/*
 * Shows participants as avatar-and-name rows in a RecyclerView and dims disconnected ones. Each
 * avatar gets a ParticipantClickListener, which uses currentToast so that only one name popup
 * stays open.
 */
package app.ui.waiting.players

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.Popup
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.widgets.AvatarView

class JoinedPlayersAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned as-is by participants, so callers change this list directly and have to notify the
     * adapter themselves.
     */
    private val players = mutableListOf<Participant>()
    val lock = Any()
    val tag = "JoinedPlayersListAdapter"
    /**
     * The last popup shown by a click; ParticipantClickListener dismisses it before showing the
     * next one and then stores the new one here.
     */
    var currentToast: Popup? = null
    val popup get() = currentToast
    val participants get() = players

    override fun getItemCount(): Int {
        return players.size
    }

    init {
        var player = Participant.UNKNOWN
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlayerViewHolder -> {
                val player = players[position]
                // Fade for disconnected players
                holder.avatarRoot.alpha = if (player.isPlayerConnected) 1f else .6f
                holder.avatarView.setAvatarForPlayer(player)
                holder.avatarView.setOnClickListener(ParticipantClickListener(holder, player))
                holder.nameView.text = player.name
            }
        }
    }

    /**
     * Only one view type exists, so every row uses the player layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlayerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.player_avatar_name_list_item,
                parent, false
            )
        )
    }

    inner class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarRoot = itemView
        val avatarView = itemView.findViewById<AvatarView>(R.id.avatarContainer)
        val nameView = itemView.findViewById<TextView>(R.id.playerNameValue)
        val adapter: JoinedPlayersAdapter
            get() = this@JoinedPlayersAdapter
    }
}
