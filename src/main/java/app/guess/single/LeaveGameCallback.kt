/*
 * Confirming the close dialog calls the view model's leaveGame, which stops the timers and
 * detaches from the socket hub, and then dismisses the exit dialog. Cancel does nothing.
 */
package app.guess.single

import app.ui.dialog.GameCloseDialog
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity
import com.priredex.draw.screens.single_player.guess.getViewModel

class LeaveGameCallback(private val activity: SinglePlayerGuessActivity) :
    GameCloseDialog.GameCloseCallback {
    override fun onConfirm() {
        with(activity) {
            getViewModel().leaveGame()
            exitDialog.dismiss()
        }
    }

    override fun onCancel() {
    }
}
