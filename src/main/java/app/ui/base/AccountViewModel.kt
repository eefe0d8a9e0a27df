/*
 * Shared base for screens that sign in with or link a Google account through Firebase. Each flow
 * posts a loading state and hands the Firebase task result to a listener on the main thread. It
 * ends with resetLoading plus a status, message or signed-in value in the LiveData fields.
 */
package app.ui.base

import app.auth.AuthManager
import app.auth.ProfileSync
import app.auth.SignInCompletionListener
import app.data.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.utils.modals.LoadingStateData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.GoogleAuthProvider

open class AccountViewModel : ViewModel() {

    val connectionStatus = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingStateData>()
    val messages = MutableLiveData<LoginResult>()
    /**
     * Read once, when the view model is built, from the QUICK_TOUR preference, and false if
     * absent.
     */
    val zenbeDexSeen: Boolean = app.auth.SharedPrefsHelper.prefs.getBoolean("QUICK_TOUR",false)

    val signedIn = MutableLiveData<Boolean>()

    fun showLoading(message: String) {
        loadingState.postValue(LoadingStateData(true,message))
    }

    /**
     * Links the Google credential to the current Firebase user, but only for a guest. Results
     * reach the LiveData through GoogleLinkListener. Without an ID token, the loading state is
     * just reset with no message.
     */
    fun connectGoogleAccount(account: GoogleSignInAccount) {
        showLoading("Setting up your profile")

        val idToken = account.idToken
        if (idToken != null) {
            val displayName = account.displayName
            val listener = GoogleLinkListener(this,displayName,idToken)
            // When isGuest() returns false, linking is refused through the listener's
            // error path.
            if (!AuthManager.isGuest()) {
                listener.onFailure("You are already connected to an account")
                return
            }
            val currentUser = AuthManager.getCurrentUser()
            if (currentUser == null) {
                listener.onFailure("You are not signed in")
                return
            }
            // Only the ID token is used, and the null slot is the access token.
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            val signInWithCredentialTask = currentUser.linkWithCredential(credential)

            val callback = ProfileSync(listener)
            signInWithCredentialTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, callback)
        }else{
            resetLoading()
        }
    }

    /**
     * Signs out of Firebase first so the Google credential starts a new session. onReady runs on
     * both success and failure, after the loading state is reset.
     */
    fun signInWithGoogleToken(googleToken: String,onReady: ()->Unit) {
        loadingState.postValue(LoadingStateData(true))

        val listener = object : AuthManager.SignInCallback {
            override fun onSignedIn() {
                resetLoading()
                signedIn.postValue(true)
                connectionStatus.postValue("connected to ${AuthManager.getEmail()}")
                onReady()
            }

            override fun onFailure(error: String) {
                resetLoading()
                connectionStatus.postValue(error)
                onReady()
            }
        }
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signOut()
        val credential = GoogleAuthProvider.getCredential(googleToken, null)
        val callback = SignInCompletionListener(listener)
        val firebaseTask = FirebaseAuth.getInstance().signInWithCredential(credential)
        firebaseTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, callback)
    }


    fun resetLoading(){
        loadingState.postValue(LoadingStateData.RESET)
    }

}
