/*
 * On click, reconnects the socket using the view model's current game id. The id "matchmaking"
 * selects the matchmaking connection instead, and both paths use the view model's event listener.
 */
package app.game.viewmodel

import android.view.View
import app.draw.message.WsSocketHub
import com.priredex.draw.screens.play.GamePlayActivity

class GameEventToggleListener(private val activity: GamePlayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        if (viewModel.getCurrentGameId() == "matchmaking") {
            WsSocketHub.mInstance.connectMatchmaking(viewModel.eventListener)
        } else {
            WsSocketHub.mInstance.connectGame(
                    viewModel.getCurrentGameId(),
                    viewModel.eventListener
                )
        }
    }
}
