/*
 * Shared no-argument callback that does nothing when invoked.
 */
package app.ui.waiting

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
