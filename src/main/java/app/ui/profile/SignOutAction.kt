/*
 * Signs the user out: it shows a loading message, signs out of FirebaseAuth and clears the cached
 * user fields in AuthManager. One second later, ResetLoadingRunnable resets the loading state on
 * an executor thread.
 */
package app.ui.profile

import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.screens.profile.ProfileActivity
import com.priredex.draw.utils.modals.UserGameStats
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.auth.AuthManager as FirebaseUserHelper

class SignOutAction(private val activity: ProfileActivity) :
    Function0<Unit> {
    override fun invoke() {
        with(activity) {
            viewModel.showLoading("Signing out")
            FirebaseAuth.getInstance().signOut()
            // Zeroing the refresh time and swapping in empty stats, avatar, name and profile drops
            // the signed-out user's cached data.
            FirebaseUserHelper.lastRefreshTime = 0L
            FirebaseUserHelper.stats = UserGameStats()
            FirebaseUserHelper.currentAvatar = null
            FirebaseUserHelper.userName = ""
            FirebaseUserHelper.profileLoaded = false
            // The executor's thread is not the main thread, which is why ResetLoadingRunnable uses
            // postValue.
            val executor = Executors.newSingleThreadScheduledExecutor()
            executor.schedule(
                ResetLoadingRunnable(viewModel),
                1,
                TimeUnit.SECONDS)
            // By default, a scheduled executor still runs delayed tasks that were queued before
            // shutdown, so the reset runs after one second.
            executor.shutdown()
        }
    }
}
