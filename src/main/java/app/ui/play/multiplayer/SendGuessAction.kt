/*
 * Sends the trimmed text of the answer box over the socket hub, together with the current user id,
 * then empties the box.
 */
package app.ui.play.multiplayer

import android.util.Log
import android.widget.EditText
import app.draw.message.TextAnswerMessage
import app.draw.message.WsSocketHub
import com.priredex.draw.R
import com.priredex.draw.screens.play.fragments.MultiplayerGuessFragment
import app.auth.AuthManager as FirebaseUserHelper

class SendGuessAction(
    private val fragment: MultiplayerGuessFragment
) :
    Function0<Unit> {
    override fun invoke() {
        val s =
            (fragment.findCachedView(R.id.answerInputBox) as EditText).text.toString()
                .trim()
        // Text that is empty after trimming is neither sent nor cleared.
        if (s.isNotEmpty()) {
            (fragment.findCachedView(R.id.answerInputBox) as EditText).setText("")
            val userId = FirebaseUserHelper.userId
            WsSocketHub.sendTextMessage(s, userId)
            // This TextAnswerMessage is built only for the log line; the send above takes the raw
            // string and user id.
            Log.d("GamePlayVM", "sendMessage: textMessage: " + TextAnswerMessage(s, FirebaseUserHelper.userId))
        }
    }
}
