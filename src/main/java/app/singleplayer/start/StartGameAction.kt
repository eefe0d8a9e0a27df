/*
 * No-argument action that starts room creation through the start screen's view model.
 */
package app.singleplayer.start

import com.priredex.draw.screens.single_player.start.SinglePlayerStartActivity

class StartGameAction(
    private val activity: SinglePlayerStartActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.createRoom()
    }
}
