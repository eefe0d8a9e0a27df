/*
 * Handles the result of a Firebase sign-in. On failure it passes the exception message, or a fixed
 * fallback text, to onFailure. On success it loads the user's profile through FirebaseDbHelper,
 * then waits for AuthManager.runWhenReady before calling onSignedIn.
 */
package app.auth

import app.firebase.sync.FirebaseDbHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

class SignInCompletionListener(private val callback: AuthManager.SignInCallback) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (!task.isSuccessful) {
            callback.onFailure(task.exception?.message ?: "Could not connect your account")
            return
        }

        // onSignedIn waits for both the profile fetch and the ID and FCM tokens.
        FirebaseDbHelper.fetchUserProfile(AuthManager.getUserId()) {
            AuthManager.runWhenReady { callback.onSignedIn() }
        }
    }
}
