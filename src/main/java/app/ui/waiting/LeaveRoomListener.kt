/*
 * Handles the leave-room dialog: confirming logs the exit, runs the exit handler and closes the
 * screen, and cancelling leaves the user in the room.
 */
package app.ui.waiting

import app.auth.AnalyticsEvents
import app.draw.message.WsSocketHub
import app.ui.dialog.GameCloseDialog
import com.priredex.draw.screens.waiting.WaitingScreenActivity

class LeaveRoomListener(
    private val activity: WaitingScreenActivity
) : GameCloseDialog.GameCloseCallback {

    override fun onConfirm() {
        AnalyticsEvents.logRoomExitConfirm(
            "waiting-screen",
            activity.viewModel.roomIdLiveData.value ?: ""
        )
        
        WsSocketHub.onReconnected()
        
        // The exit handler runs before finish, while the activity is still alive.
        activity.exitHandler.leave()
        activity.finish()
    }

    override fun onCancel() {}
}
