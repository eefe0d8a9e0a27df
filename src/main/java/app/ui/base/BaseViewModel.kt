package app.ui.base

/**
 * AccountViewModel under the name the later screens extend; loadingStateData is its loadingState.
 */
open class BaseViewModel : AccountViewModel() {
    val loadingStateData
        get() = loadingState
}
