package app.ui.waiting

/**
 * A placeholder for callbacks that get a string list but need no handling.
 */
object NoOpListAction : (List<String>) -> Unit {
    override fun invoke(strings: List<String>) {}
}
