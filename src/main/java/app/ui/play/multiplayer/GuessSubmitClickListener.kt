/*
 * Toggles the soft keyboard for the answer box of a MultiplayerGuessFragment, depending on whether
 * the fragment reports the keyboard as open.
 */
package app.ui.play.multiplayer

import android.view.View
import android.widget.EditText
import com.priredex.draw.R
import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.play.fragments.MultiplayerGuessFragment

class GuessSubmitClickListener(
    private val guessFragment: MultiplayerGuessFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Hiding goes through the activity. If the activity is not a GamePlayActivity, the safe
        // cast gives null and nothing happens. Showing goes through the fragment's companion
        // helper.
        if (guessFragment.isKeyboardOpen) {
            (guessFragment.activity as? GamePlayActivity)?.hideKeyboard(
                (guessFragment.findCachedView(
                    com.priredex.draw.R.id.answerInputBox
                ) as EditText)
            )
        } else {
            MultiplayerGuessFragment.showKeyboardFor(guessFragment,
                (guessFragment.findCachedView(
                    com.priredex.draw.R.id.answerInputBox
                ) as EditText)
            )
        }
    }

}
