/*
 * Shared list callback that ignores the list it receives.
 */
package app.ui.waiting

object NoOpListAction : (List<*>) -> Unit {
    override fun invoke(strings: List<*>) {}
}
