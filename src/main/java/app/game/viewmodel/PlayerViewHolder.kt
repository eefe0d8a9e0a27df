/*
 * Holds one player row and looks up its avatar and name views once at creation, so binding can
 * reuse them.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.CorrectAnswerMessage
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class PlayerViewHolder(view: View) : BaseViewHolder<CorrectAnswerMessage>(view) {
    /**
     * This is the same view as itemView.
     */
    val root: View = view
    val avatarView: AvatarView = itemView.findViewById(R.id.avatarContainer)
    val playerNameView: TextView = itemView.findViewById(R.id.playerNameValue)
}
