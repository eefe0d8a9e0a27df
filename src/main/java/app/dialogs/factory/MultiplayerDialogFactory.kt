/*
 * Function object that builds a MultiplayerDialog through its SocketManager owner on each call.
 */
package app.dialogs.factory

class MultiplayerDialogFactory(
    private val owner: SocketManager,
) : () -> Any {
    override fun invoke(): MultiplayerDialog {
        return owner.MultiplayerDialog()
    }
}
