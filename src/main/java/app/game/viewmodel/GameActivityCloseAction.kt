/*
 * Closes the game screen by finishing the activity that the exit handler holds.
 */
package app.game.viewmodel

import com.priredex.draw.screens.play.GamePlayActivity

class GameActivityCloseAction(private val owner: GamePlayActivity.ExitHandler) : (() -> Unit) {
    override fun invoke() {
        owner.activity.finish()
    }
}
