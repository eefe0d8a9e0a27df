/*
 * Records the guesser spotlight flag, has the view model load its word list, then schedules the
 * delayed hint reveal; invoke() and startGuessTutorial() match.
 */
package app.zenbedex.tutorial

import com.priredex.draw.screens.quick_tour.fragments.QTGuessFragment
import app.auth.SharedPrefsHelper

class GuessSpotlightAction(private val fragment: QTGuessFragment,
                           private val hintReveal: GuessHintReveal): () -> Unit {
    override fun invoke() {
        startGuessTutorial()
    }

    fun startGuessTutorial(){
        SharedPrefsHelper.editor.putBoolean("TUT_GUESSER_SPOTLIGHT", true).apply()
        fragment.viewModel.loadWordList()
        hintReveal.scheduleHintReveal()
    }
}
