/*
 * Holds the views of a text-answer row and sets the answer's opacity from whether the message was
 * acknowledged.
 */
package app.game.viewmodel

import android.view.View
import android.widget.TextView
import app.draw.message.TextAnswerMessage
import com.priredex.draw.R
import com.priredex.draw.widgets.AvatarView

class TextAnswerHolder(val view: View) : BaseViewHolder<TextAnswerMessage>(view) {
    val avatar = view.findViewById<AvatarView>(R.id.avatarContainer)

    val playerName = view.findViewById<TextView>(R.id.playerNameValue)

    val answerText = view.findViewById<TextView>(R.id.answerValue)

    /**
     * Acknowledged answers show at full opacity and pending ones at half, e.g. isAck false gives
     * 0.5.
     */
    fun updateAnswerAlpha(message: TextAnswerMessage) {
        if (message.isAck) {
            answerText.alpha = 1f
        } else {
            answerText.alpha = 0.5f
        }
    }
}
