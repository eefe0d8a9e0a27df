/*
 * Lists medals, each row showing a lowercased label with its quantity and a plus-prefixed total
 * value. setMedals swaps in a new list and redraws it. A row's info icon opens a popup with the
 * medal's description through MedalClickListener, which first dismisses the one stored in popup.
 */
package app.ui.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Medal
import app.ui.dialog.Popup
import java.util.Locale

class MedalAdapter : RecyclerView.Adapter<MedalAdapter.MedalViewHolder>() {

    val medals = mutableListOf<Medal>()
    var popup: Popup? = null

    override fun getItemCount(): Int = medals.size

    override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
        val medal = medals[position]
        // A label of Gold with quantity 3 shows as gold x 3; with quantity 0 or less the suffix is
        // empty, leaving gold followed by a space.
        holder.labelView.text = (
            medal.label + " " + if (medal.quantity > 0)
                "x " + medal.quantity.toInt()
            else ""
        ).toLowerCase(Locale.ROOT)
        // toInt drops any fractional part before the plus sign is added, so a total of 12 shows as
        // +12.
        holder.valueView.text = (medal.totalValue.toInt()).let {
            "+$it"
        }
        holder.infoIcon.setOnClickListener(
            MedalClickListener(holder, this, medal)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
        return MedalViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_stat, parent, false)
        )
    }

    fun dismissPopup() {
        popup?.dismiss()
    }

    fun setMedals(stats: List<Medal>) {
        medals.clear()
        medals.addAll(stats)
        // Replaces the whole list, then redraws every row.
        notifyDataSetChanged()
    }

    inner class MedalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
        val labelView: TextView = itemView.findViewById(R.id.label)
        val valueView: TextView = itemView.findViewById(R.id.value)
        val infoIcon: ImageView = itemView.findViewById(R.id.infoIcon)
    }
}
