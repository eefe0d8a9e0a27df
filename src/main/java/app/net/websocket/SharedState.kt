/*
 * Holds one shared lock object and one mutable, initially null, untyped slot.
 */
package app.net.websocket

object SharedState {
    val lock = Any()
    var instance: Any? =null
}
