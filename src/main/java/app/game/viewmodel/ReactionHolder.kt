/*
 * Holds the views of a reaction row: player name, avatar and a Lottie view the adapter loads the
 * reaction animation into.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.ReactionMessage
import com.airbnb.lottie.LottieAnimationView
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class ReactionHolder(val view: View) : BaseViewHolder<ReactionMessage>(view) {
    val playerName = view.findViewById<TextView>(R.id.playerNameValue)

    val avatar = view.findViewById<AvatarView>(R.id.avatarContainer)

    /**
     * Loaded from a URL at bind time.
     */
    val reactionAnimation = view.findViewById<LottieAnimationView>(R.id.lottieView)
}
