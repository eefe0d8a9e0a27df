/*
 * Runs as the step after a profile update succeeds: it sets the current user's Firebase email to
 * the given provider's email. A provider with no email passes "" to updateEmail.
 */
package app.auth

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.UserInfo

class ProfileUpdateRequest(private val userInfo: UserInfo) : SuccessContinuation<Void, Void> {

    override fun then(result: Void?): Task<Void> {
        val user = AuthManager.getCurrentUser()!!
        val newEmail = userInfo.email ?: ""

        return user.updateEmail(newEmail)
    }
}
