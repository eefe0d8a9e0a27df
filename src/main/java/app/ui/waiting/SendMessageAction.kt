/*
 * Sends a chat line from the waiting-room input box: the text is trimmed, the box is cleared, the
 * message is shown locally and it is sent over the socket.
 */
package app.ui.waiting

import android.widget.EditText
import app.auth.AuthManager
import app.draw.message.TextAnswerMessage
import app.draw.message.WsSocketHub
import com.priredex.draw.R
import com.priredex.draw.screens.waiting.WaitingScreenActivity

class SendMessageAction(
    private val activity: WaitingScreenActivity
) : () -> Unit {

    override fun invoke() {
        val text = activity.findViewById<EditText>(R.id.messageInputEditText)
            .text.toString().trim()

        // Empty or whitespace-only input is ignored and left in the box; for example "  hi " is
        // sent as "hi".
        if (text.isNotEmpty()) {
            activity.findViewById<EditText>(R.id.messageInputEditText).setText("")
            
            val msg = TextAnswerMessage(text, AuthManager.userId)
            // Posted locally as well as sent, so the sender's own message appears in the chat.
            activity.viewModel.chatMessageLiveData.postValue(msg)
            WsSocketHub.sendTextAnswer(text, AuthManager.userId)
        }
    }
}
