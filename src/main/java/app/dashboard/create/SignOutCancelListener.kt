/*
 * Runs WsSocketHub's reconnect handling when the sign-out dialog is cancelled, whichever dialog
 * instance it was.
 */
package app.dashboard.create

import android.content.DialogInterface
import app.draw.message.WsSocketHub
import com.priredex.draw.screens.create_or_join.DashboardActivity

class SignOutCancelListener(private val owner: DashboardActivity.SignOutDialogHandler) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        WsSocketHub.onReconnected()
    }
}
