/*
 * Lists game statistics, each row showing a lowercased title plus the avatar and name of the
 * participant whose user id is the stat's value. setStats swaps in a new list and redraws it. A
 * row's info icon opens a popup through GameStatClickListener, which first dismisses the one
 * stored in popup.
 */
package app.ui.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.GameStat
import com.priredex.draw.widgets.AvatarView
import app.data.ParticipantDataBank
import app.ui.dialog.Popup
import java.util.Locale

class GameStatAdapter : RecyclerView.Adapter<GameStatAdapter.GameStatViewHolder>() {

    val stats = mutableListOf<GameStat>()
    /**
     * Holds the most recent popup from any row so it can be dismissed; dismissPopup does not clear
     * it.
     */
    var popup: Popup? = null

    override fun getItemCount(): Int = stats.size

    override fun onBindViewHolder(holder: GameStatViewHolder, position: Int) {
        val stat = stats[position]
        // Locale.ROOT keeps the lowercasing the same on every device locale.
        holder.titleView.text = stat.title.toLowerCase(Locale.ROOT)
        holder.infoIcon.setOnClickListener(
            GameStatClickListener(holder, this, stat)
        )
        // Inside apply, this is the participant looked up by the stat's value.
        ParticipantDataBank.findByUserId(stat.value).apply {
            holder.avatarView.setAvatarForPlayer(this)
            holder.userNameView.text = this.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameStatViewHolder {
        return GameStatViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_game_stat_item, parent, false)
        )
    }

    fun dismissPopup() {
        popup?.dismiss()
    }

    fun setStats(gameStat: List<GameStat>) {
        stats.clear()
        stats.addAll(gameStat)
        // Replaces the whole list, then redraws every row.
        notifyDataSetChanged()
    }

    inner class GameStatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val infoIcon: ImageView = itemView.findViewById(R.id.infoIcon)
        val userNameView: TextView = itemView.findViewById(R.id.userNameValue)
        val avatarView: AvatarView = itemView.findViewById(R.id.avatarContainer)
    }
}
