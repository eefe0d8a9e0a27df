/*
 * Shows a new results fragment in the game activity, whether it is invoked as a callback or called
 * directly.
 */
package app.game.viewmodel

import com.priredex.draw.screens.play.GamePlayActivity
import com.priredex.draw.screens.play.fragments.GameResultsFragment

class GameResultsNavigator(private val activity: GamePlayActivity) : (() -> Unit) {
   override fun invoke() {
       showResults()
   }

   fun showResults() {
       activity.showFragment(GameResultsFragment())
   }
}
