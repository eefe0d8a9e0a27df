/*
 * Drives sign-in and profile setup. Google sign-in goes through Firebase Auth, and success there,
 * or anonymous sign-in through AnonymousSignInListener, leads to setupProfile. That step loads or
 * creates the user record and then sets isSignedIn. Loading is shown at the start of each step and
 * reset once the step reports a result.
 */
package app.signin

import androidx.lifecycle.MutableLiveData
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.ViewUtils
import app.firebase.sync.FirebaseDbHelper
import app.ui.base.AccountViewModel
import app.join.deeplink.data.JoinRoomData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

class SignInViewModel(private val repo: SignInRepo) : AccountViewModel() {

    /** The same value the sign-in screen observes as signedIn. */
    val isSignedIn get() = signedIn
    /**
     * Starts as INVALID, so isRoomJoined is false until a real room is assigned.
     */
    val joinRoomData = MutableLiveData<JoinRoomData>(JoinRoomData.INVALID)

    fun setupProfile() {
        showLoading("Setting up your profile")
        val currentUser = AuthManager.getCurrentUser()
        if (currentUser == null) {
            resetLoading()

            isSignedIn.value = false
            connectionStatus.value = "User is null"
            return
        }

        // Waits for AuthManager to be ready before touching the database. isSignedIn turns true
        // only after the user record callback runs.
        AuthManager.runWhenReady {
            FirebaseDbHelper.fetchOrCreateUser(ViewUtils.toUserModel(currentUser)) {
                AnalyticsEvents.logSignIn()
                isSignedIn.value = true
                resetLoading()
            }
        }
    }

    fun signInWithGoogle(account: GoogleSignInAccount) {
        showLoading("Setting up your profile")

        // The idToken must be present; a null token throws here before Firebase is called.
        val credential = GoogleAuthProvider.getCredential(account.idToken!!, null)
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(SignInListener(repo, onLogin = { success, errorMsg ->
            if (success.not()) {
                isSignedIn.value = false
                connectionStatus.value = errorMsg
                resetLoading()
                return@SignInListener
            }

            setupProfile()
        }))
    }

    fun isRoomJoined() = joinRoomData.value != JoinRoomData.INVALID
}
