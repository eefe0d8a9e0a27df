/*
 * Sends the trimmed text of the message input as a chat through WsSocketHub with the current
 * user's id. Input that is empty or only whitespace is not sent and stays in the field.
 */
package app.guess.single

import android.widget.EditText
import com.priredex.draw.R
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity
import app.auth.AuthManager
import app.draw.message.WsSocketHub

class SendAnswerAction(private val activity: SinglePlayerGuessActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            val editText = findViewById<EditText>(R.id.messageInputEditText)
            val text = editText.text.toString().trim()
            if (text.isNotEmpty()) {
                // The field is cleared before the chat is sent.
                editText.setText("")
                WsSocketHub.sendChat(text, AuthManager.getUserId())
            }
        }
    }
}
