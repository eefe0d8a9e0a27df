/*
 * Applies a new draw-time choice and pushes the updated room settings to the socket.
 */
package app.ui.waiting

import app.data.Constants
import com.priredex.draw.screens.waiting.WaitingScreenActivity

class DrawTimeChangeAction(
    private val activity: WaitingScreenActivity
) : (Constants.TimerDuration) -> Unit {

    override fun invoke(duration: Constants.TimerDuration) {
        val vm = activity.viewModel
        // Uses value rather than postValue, so the change is visible at once to buildRoomConfig on
        // the next line; this needs the main thread.
        vm.drawTimeLiveData.value = duration.seconds
        vm.repository.publish(vm.buildRoomConfig())
    }
}
