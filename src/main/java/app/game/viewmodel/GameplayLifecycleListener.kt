/*
 * Acts on the choice made in the game close dialog. Confirming tears down the live game session
 * and records the exit against the current game id. Cancelling changes nothing, and neither path
 * finishes the activity here.
 */
package app.game.viewmodel

import app.auth.AnalyticsEvents
import app.draw.message.WsSocketHub
import app.ui.dialog.GameCloseDialog.GameCloseCallback
import com.priredex.draw.screens.play.GamePlayActivity

class GameplayLifecycleListener(
    private val activity: GamePlayActivity
) : GameCloseCallback {
    override fun onConfirm() {
        // Leave the room: close the sockets, clear the hints and log the exit.
        val viewModel = activity.viewModel
        WsSocketHub.mInstance
            .disconnect()
        activity.gamePlayHint.clearDoodleHints()
        AnalyticsEvents.logRoomExitConfirm(
            "gameplay-screen", viewModel.getCurrentGameId()
        )
    }

    override fun onCancel() {

    }
}
