/*
 * Completes an anonymous sign-in for the avatar screen. A failed task clears loading and posts an
 * error. Otherwise, once auth is ready, the game user record is fetched or created, the sign-in is
 * logged and the user name is saved.
 */
package app.avatar.select

import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.ViewUtils
import app.firebase.sync.FirebaseDbHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AnonymousSignInListener(private val viewModel: AvatarViewModel, private val userName: String): OnCompleteListener<Any> {
  override fun onComplete(task: Task<Any>) {
    if (!task.isSuccessful) {
      viewModel.resetLoading()
      viewModel.connectionStatus.value = "Failed to sign in as anonymous user"
      return
    }
    // A task that succeeds but leaves no current user is also reported as a failed sign-in.
    val authUser = AuthManager.getCurrentUser()
    if (authUser == null) {
      viewModel.resetLoading()
      viewModel.connectionStatus.value = "Failed to sign in. Please try again"
      return
    }
    AuthManager.runWhenReady {
      FirebaseDbHelper.instance.fetchOrCreateUser(ViewUtils.toGameUser(authUser)) {
        AnalyticsEvents.logSignIn()
        viewModel.saveUsername(userName)
      }
    }
  }
}
