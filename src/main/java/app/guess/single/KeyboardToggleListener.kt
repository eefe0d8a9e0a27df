/*
 * Click listener that toggles the soft keyboard for the activity's message input field. It hides
 * the keyboard when the activity reports it visible and shows it otherwise.
 */
package app.guess.single

import android.view.View
import com.priredex.draw.R
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity

class KeyboardToggleListener(
    private val activity: SinglePlayerGuessActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.run {
            if (keyboardVisible) {
                hideKeyboard(findViewById(R.id.messageInputEditText))
            } else {
                findViewById<View>(R.id.messageInputEditText).showKeyboard()
            }
        }
    }
}
