/*
 * Runs the sign-in screen. Google sign-in goes through an activity result with request code 10001,
 * and guest sign-in goes through anonymous Firebase sign-in; both feed SignInViewModel. Every
 * outcome comes back through LiveData observed in setupListeners: messages become toasts,
 * loadingState drives the shared LoadingDialog2, and signedIn picks the next screen. onCreate
 * copies any "JOIN_ROOM_DATA" extra into the view model so a pending room join is kept through
 * sign-in. onStart runs SetupProfileAction once AuthManager is ready when a Firebase user already
 * exists.
 */
package com.priredex.draw.screens.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.R
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.quick_tour.QTStartPage
import com.priredex.draw.utils.modals.LoadingStateData
import com.priredex.draw.widgets.button.action.InverseSecondaryActionButton
import app.auth.AuthManager
import app.draw.core.auth.isSelected
import app.draw.core.auth.showToast
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog2
import app.join.deeplink.data.JoinRoomData
import app.signin.AnonymousSignInListener
import app.signin.SetupProfileAction
import app.signin.SignInViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInActivity : BaseActivity() {

    /**
     * Created in onCreate and shared by the Google button, onActivityResult and the loadingState
     * observer.
     */
    lateinit var loadingWidget: LoadingDialog2

    val authViewModel: SignInViewModel by viewModel()


    @SuppressLint("RestrictedApi")
    override fun setupViews() {
        //Google Login Button
        val signInButton = findViewById<InverseSecondaryActionButton>(R.id.signInButton)
        signInButton.setOnClickListener {
            // requestIdToken uses the web_client_id string resource; the account returned by the
            // picker is passed to signInWithGoogle in onActivityResult.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestEmail()
                .build()

            // Shown directly rather than through the view model; onActivityResult cancels it when
            // the picker returns.
            loadingWidget.createLoadingDialog(this@SignInActivity, "")
            loadingWidget.show()

            val mGoogleSignClient = GoogleSignIn.getClient(this, gso)
            val signInIntent = mGoogleSignClient.getSignInIntent()
            // 10001 must match the request code checked in onActivityResult.
            startActivityForResult(signInIntent, 10001)
        }

        // Guest Login
        val guestLoginButton = findViewById<TextView>(R.id.guestSignInButton)
        guestLoginButton.setOnClickListener {
            // This goes through the view model, so the loadingState observer shows the dialog, and
            // AnonymousSignInListener receives the task result.
            authViewModel.showLoading("Logging In")
            FirebaseAuth.getInstance().signInAnonymously()
                .addOnCompleteListener(AnonymousSignInListener(authViewModel))
        }
    }

    override fun setupListeners() {
        authViewModel.connectionStatus.observe(this, Observer {
            val message = it as String
            message.showToast(this)
        })

        authViewModel.signedIn.observe(this, Observer {
            val isSignedIn = it as Boolean
            if (isSignedIn) {
                "Sign Success".showToast(this)
                val currentAvatar = AuthManager.currentAvatar
                // A null avatar counts as not selected.
                val isAvatarSelected = currentAvatar != null && currentAvatar.isSelected
                // Branches are checked in order: no avatar first, carrying join data if a room is
                // joined; then a pending join; then the quick tour when zenbeDexSeen is false;
                // otherwise the create/join screen. For example, a user with an avatar, no join
                // and zenbeDexSeen false goes to QTStartPage.
                if (!isAvatarSelected) {
                    with(Intent(this, AvatarSelectionActivity::class.java)) {
                        if (authViewModel.isRoomJoined()) {
                            putExtra("JOIN_ROOM_DATA", authViewModel.joinRoomData.value)
                        }
                        startActivity(this)
                        this@SignInActivity.finish()
                    }
                } else if (authViewModel.isRoomJoined()) {
                    with(Intent(this, PrivateMultiplayerCreateJoinActivity::class.java)) {
                        putExtra("JOIN_ROOM_DATA", authViewModel.joinRoomData.value)
                        startActivity(this)
                        this@SignInActivity.finish()
                    }
                } else
                if (!authViewModel.zenbeDexSeen) {
                    with(Intent(this, QTStartPage::class.java)) {
                        startActivity(this)
                        this@SignInActivity.finish()
                    }
                } else {
                    with(Intent(this, PrivateMultiplayerCreateJoinActivity::class.java)) {
                        if (authViewModel.isRoomJoined()) {
                            putExtra("JOIN_ROOM_DATA", authViewModel.joinRoomData.value)
                        }
                        startActivity(this)
                        finish()
                    }
                }
            }
            else {
                "Sign In Failed".showToast(this)
            }
        })

        authViewModel.loadingState.observe(this, Observer {
            val state = it as LoadingStateData
            // A non-loading state always cancels. A loading state builds the dialog only when none
            // is showing, so a second loading message while the dialog is open is not displayed.
            if (!state.isLoading) {
                loadingWidget.cancel()
            } else {
                if (!loadingWidget.isShowing()) {
                    loadingWidget.createLoadingDialog(this@SignInActivity, state.message)
                    loadingWidget.show()
                }
            }
        })

        authViewModel.joinRoomData.observe(this, Observer {
            val joinRoomData = it as JoinRoomData
            // Only the welcome text changes; INVALID leaves the layout's default text.
            if (joinRoomData != JoinRoomData.INVALID) {
                val textView = findViewById<TextView>(R.id.welcomeTextValue)
                textView.text = getString(R.string.welcome_text_join_room)
            }
        })
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes are handled only by super.
        if (requestCode == 10001) {
            // Cancelled before the result code is checked, so the dialog closes on success,
            // failure and cancel alike.
            loadingWidget.cancel()
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            // A non-OK result is only logged; the view model is not called, so no "Sign In Failed"
            // toast follows.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val account = task.getResult(ApiException::class.java)
                    // A null account makes !! throw NullPointerException, which the second catch
                    // logs.
                    authViewModel.signInWithGoogle(account!!)
                } catch (e: ApiException) {
                    Log.d("Login", "Api Failed to Response")
                } catch (e: NullPointerException) {
                    Log.d("Login", "Null data for user")
                }
            } else {
                Log.d("Login", "SignIn Failed - Task $resultCode")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingWidget = LoadingDialog2(this)
        setContentView(R.layout.activity_login)
        val viewModel = authViewModel
        val launchIntent: Intent? = intent
        // A join link passed in by the launching screen is kept for after sign-in
        if (launchIntent != null && launchIntent.hasExtra("JOIN_ROOM_DATA")) {
            val joinRoomData = launchIntent.getParcelableExtra<JoinRoomData>("JOIN_ROOM_DATA")
            if (joinRoomData != null) {
                // The joinRoomData observer gets this value once it is active and switches the
                // welcome text.
                viewModel.joinRoomData.value = joinRoomData
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading is shown first in every case. With no current Firebase user, resetLoading clears
        // it at once; otherwise it stays until the view model changes it.
        authViewModel.run {
            showLoading("Logging In")
            val firebaseAuth = FirebaseAuth.getInstance()
            val firebaseUser = firebaseAuth.currentUser
            if (firebaseUser != null) {
                AuthManager.runWhenReady(SetupProfileAction(this))
            } else {
                resetLoading()
            }
        }
    }

}
