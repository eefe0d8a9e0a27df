/*
 * Forwards the game-close dialog's confirm to the dashboard's leave-room handler; cancelling does
 * nothing.
 */
package app.dashboard.create

import com.priredex.draw.screens.create_or_join.DashboardActivity
import app.ui.dialog.GameCloseDialog

class DashboardCallback(private val activity: DashboardActivity) : GameCloseDialog.GameCloseCallback {
    override fun onConfirm() = activity.leaveRoomHandler.onConfirm()

    override fun onCancel() { }
}
