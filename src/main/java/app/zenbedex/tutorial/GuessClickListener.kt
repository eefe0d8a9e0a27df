/*
 * Handles a tap on the quick-tour guess button. It gives haptic feedback, reads and trims the
 * typed answer, and ignores blank input. A correct answer plays the correct-answer sound through
 * the shared player, posts a correct-answer message and moves the round to GUESS_COMPLETE. Any
 * other text is posted as a plain answer message instead.
 */
package app.zenbedex.tutorial

import android.content.res.Resources
import android.media.MediaPlayer
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.screens.quick_tour.fragments.QTGuessFragment
import app.auth.AuthManager
import app.auth.SoundPlayerHolder
import app.draw.message.CorrectAnswerMessage
import app.draw.message.TextAnswerMessage
import app.draw.phase.DrawPhase
import java.io.FileNotFoundException

class GuessClickListener(private val fragment: QTGuessFragment): View.OnClickListener{
    override fun onClick(view: View?) {
        // FLAG_IGNORE_GLOBAL_SETTING makes the tap vibrate even when the user has turned haptic
        // feedback off system-wide.
        view?.performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        val textInput = fragment.requireView().findViewById<EditText>(R.id.answerInputBox)
        // Trimming makes "  apple " count as correct, but the match is case-sensitive, so "Apple"
        // is sent as a plain answer.
        val answerText = textInput.text.toString().trim()
        if (answerText.isNotEmpty()){
            //Clear text
            fragment.requireView().findViewById<EditText>(R.id.answerInputBox).setText("")
            val viewModel = fragment.viewModel
            // the quick tour's only correct answer
            if (answerText == "apple") {
                try {
                    // The earlier player is stopped and released before the new one replaces it in
                    // the holder.
                    SoundPlayerHolder.mediaPlayer?.stop()
                    SoundPlayerHolder.mediaPlayer?.release()
                    // create() returns null when the player cannot be made, so the holder is then
                    // cleared and nothing plays.
                    val player = MediaPlayer.create(BaseApplication.getApplicationContext(), R.raw.correct_answer)
                    SoundPlayerHolder.mediaPlayer = player
                    player?.start()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                // The message id is the user id followed by the local clock.
                viewModel.drawings.value = CorrectAnswerMessage(AuthManager.getUserId(), 100, AuthManager.getUserId() + System.currentTimeMillis(), true)
                viewModel.setRoundState(DrawPhase.GUESS_COMPLETE)
            } else {
                viewModel.messages2.value = TextAnswerMessage(answerText, AuthManager.getUserId())
            }
        }
    }
}
