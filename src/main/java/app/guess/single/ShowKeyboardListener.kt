/*
 * Click listener that shows the soft keyboard on the activity's message input field, whichever
 * view was clicked.
 */
package app.guess.single

import android.view.View
import com.priredex.draw.R
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity

class ShowKeyboardListener(private val activity: SinglePlayerGuessActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        with(activity) {
            findViewById<View>(R.id.messageInputEditText).showKeyboard()
        }
    }
}
