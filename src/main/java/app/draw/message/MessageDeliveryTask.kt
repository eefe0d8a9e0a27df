/*
 * Runnable that hands one Message to the shared SocketConnection instance when run.
 */
package app.draw.message

import com.priredex.draw.network.ws.models.Message

class MessageDeliveryTask(
    private val listener: Any,
    private val message: Message
) : Runnable {
    override fun run() {
        // Throws ClassCastException unless the listener is a SocketEventRelay.
        listener as SocketConnection.SocketEventRelay
        SocketConnection.dispatchMessage(SocketConnection.instance, message)
    }
}
