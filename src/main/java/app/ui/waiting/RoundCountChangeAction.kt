/*
 * Applies a new round count and pushes the updated room settings to the socket.
 */
package app.ui.waiting

import com.priredex.draw.screens.waiting.WaitingScreenActivity

class RoundCountChangeAction(
    private val activity: WaitingScreenActivity
) : (Int) -> Unit {

    override fun invoke(rounds: Int) {
        // Set synchronously so the next line's buildRoomConfig includes the new count.
        activity.viewModel.roundCountLiveData.value = rounds
        activity.viewModel.repository.publish(activity.viewModel.buildRoomConfig())
    }
}
