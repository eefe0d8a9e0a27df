/*
 * Function object that builds a SinglePlayerDialog through its SocketManager owner on each call.
 */
package app.dialogs.factory

class SinglePlayerDialogFactory(
    private val owner: SocketManager,
) : () -> Any {
    override fun invoke(): SinglePlayerDialog {
        return owner.SinglePlayerDialog()
    }
}
