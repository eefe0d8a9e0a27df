/*
 * A callback pair that reports completion, or failure with a message.
 */
package app.timer

interface Listener {
    abstract fun onDone()

    abstract fun onFailure(message: String)
}
