package app.ui.base

import app.auth.AuthManager
import app.auth.ProfileSync
import app.auth.SignInCompletionListener
import app.data.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.utils.modals.LoadingStateData
import p.g.b.d.m.k
import p.g.d.q.s
import w.p.p_2
import w.p.x_2

/**
 * LiveData-style holders carry profile, loading and sign-in state to the UI.
 */
open class AccountViewModel : x_2() {

    val connectionStatus = p_2<String>()
    val loadingState = p_2<LoadingStateData>()
    val messages = p_2<LoginResult>()
    /**
     * Read once when the view model is built. Later changes to the preference are not seen here.
     */
    val zenbeDexSeen: Boolean = app.auth.SharedPrefsHelper.prefs.getBoolean("QUICK_TOUR",false)

    val signedIn = p_2<Boolean>()

    fun showLoading(message: String) {
        loadingState.i(LoadingStateData(true,message))
    }

    /**
     * A missing ID token ends the flow without a message and only clears the loading state.
     */
    fun connectGoogleAccount(account: GoogleSignInAccount) {
        showLoading("Setting up your profile")

        val idToken = account.c
        if (idToken != null) {
            val displayName = account.d
            val listener = GoogleLinkListener(this,displayName,idToken)
            // When isEmailVerified() returns false, linking is refused through the listener's
            // error path.
            if (!AuthManager.isEmailVerified()) {
                listener.onError("You are already connected to an account")
                return
            }
            val currentUser = AuthManager.getCurrentUser()
            if (currentUser == null) {
                listener.onError("You are not signed in")
                return
            }
            val credential = s(idToken, null)
            val signInWithCredentialTask = FirebaseAuth.getInstance(currentUser.b0()).m(currentUser, credential)

            // ProfileSync receives the task result and reports to the listener, which clears
            // loading on every outcome.
            val callback = ProfileSync(listener)
            signInWithCredentialTask.c(k.a, callback)
        }else{
            resetLoading()
        }
    }

    /**
     * onReady runs after loading is cleared on both success and error, so the caller always gets
     * to continue.
     */
    fun signInWithGoogleToken(googleToken: String,onReady: ()->Unit) {
        loadingState.i(LoadingStateData(true))

        val listener = object : AuthManager.SignInCallback {
            override fun onSuccess() {
                resetLoading()
                signedIn.i(true)
                connectionStatus.i("connected to ${AuthManager.getEmail()}")
                onReady()
            }

            override fun onError(error: String) {
                resetLoading()
                connectionStatus.i(error)
                onReady()
            }
        }
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.f()
        val credential = s(googleToken, null)
        val callback = SignInCompletionListener(listener)
        val firebaseTask = FirebaseAuth.getInstance().e(credential)
        firebaseTask.c(k.a, callback)
    }


    fun resetLoading(){
        loadingState.i(LoadingStateData.RESET)
    }

}
