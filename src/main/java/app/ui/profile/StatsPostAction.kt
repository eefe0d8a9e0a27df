package app.ui.profile

import app.auth.AuthManager as FirebaseUserHelper
import app.data.Maybe

class StatsPostAction(private val viewModel: ProfileViewModel) :
    Function0<Unit> {
    /**
     * Assigns value directly, so it must run on the main thread.
     */
    override fun invoke() {
        // Publishes the cached stats rather than the fetched document.
        viewModel.stats.value =
            Maybe.Present(FirebaseUserHelper.stats)
    }
}
