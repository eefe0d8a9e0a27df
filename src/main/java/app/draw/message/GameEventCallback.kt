/*
 * Extends MessageHandler with callbacks for game state changes and timeouts.
 */
package app.draw.message

interface GameEventCallback : MessageHandler {
    fun onStateChanged()
    fun onTimeout()
}
