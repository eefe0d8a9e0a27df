/*
 * onCreate creates the loading dialog and sets the layout. Unless DOODLE_SUBMISSION_SPOTLIGHT is
 * stored as false, it also points a tap target at the submit button. setupViews ties the canvas,
 * colour grid, brush buttons and submit button together. setupListeners observes DoodleViewModel
 * for loading, messages, submission and sign-in. The Google sign-in result returns through
 * onActivityResult, which passes the account to the view model, and the resulting signedIn update
 * hides the connect widget.
 */
package com.priredex.draw.screens.paper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import app.data.Constants
import app.data.LoginResult
import app.doodle.submit.DoodleModeEndAction
import app.doodle.submit.DoodleSpotlightCallback
import app.doodle.submit.DoodleUploader
import app.doodle.submit.DoodleViewModel
import app.draw.core.auth.showToast
import app.ui.base.BaseActivity
import app.ui.dialog.DoodleUploadDialog
import app.ui.dialog.LoadingDialog2
import app.ui.dialog.WarningDialog
import app.ui.selection.ColorAdapter
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.widgets.ConnectWithGoogleWidget
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Free drawing, kept in the stroke file so that it is there again when the screen reopens, and
 * submitted with a title to the wall of fame. Submitting needs a Google account: a guest is asked
 * to connect one first.
 */
class DoodleModeActivity : BaseActivity() {

    val viewModel by viewModel<DoodleViewModel>()

    private lateinit var loadingWidget: LoadingDialog2

    override fun setupViews() {
        val canvas = findViewById<Drawboard>(R.id.canvas)
        canvas.observeOwner(this)
        // Strokes go to the stroke file, and the ones saved before are drawn again.
        canvas.prepareSave()
        canvas.loadStrokes()
        findViewById<RecyclerView>(R.id.colorSelectionBox).apply {
            // Each picked colour goes straight to the canvas. The colours are laid out in a
            // vertical grid, five per row.
            adapter = ColorAdapter { canvas.setStrokeColor(it) }
            layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        }
        findViewById<View>(R.id.pencilThick1Parent).setOnClickListener { canvas.setStrokeWidth(Constants.brushSmallSize) }
        findViewById<View>(R.id.pencilThick3Parent).setOnClickListener { canvas.setStrokeWidth(Constants.brushLargeSize) }
        findViewById<ConnectWithGoogleWidget>(R.id.connectWithGoogleWidget).apply {
            setContent(getString(R.string.connect_google_to_submit))
            setOnClickListener(DoodleModeEndAction(this@DoodleModeActivity))
        }
        findViewById<PrimaryActionButton>(R.id.submitButton).setOnClickListener {
            // A guest is not sent to the upload dialog. The connect widget appears instead, so
            // they can link a Google account first.
            if (AuthManager.isGuest()) {
                findViewById<ConnectWithGoogleWidget>(R.id.connectWithGoogleWidget).visibility = View.VISIBLE
            } else {
                // A user who is not a guest gets the upload dialog, which submits through
                // DoodleUploader.
                DoodleUploadDialog(this, DoodleUploader(this)).show()
            }
        }
    }

    override fun setupListeners() {
        // A loading state rebuilds and shows the dialog with its message. Anything else cancels
        // it.
        viewModel.loadingState.observe(this) {
            if (!it.isLoading) {
                loadingWidget.cancel()
            } else {
                loadingWidget.createLoadingDialog(this, it.message)
                loadingWidget.show()
            }
        }
        viewModel.connectionStatus.observe(this) {
            it.showToast(this)
        }
        viewModel.submissionState.observe(this) {
            // Only SUCCESS is announced. Any other state shows nothing from this observer.
            if (it == ApiResponse.State.SUCCESS) {
                getString(R.string.doodle_submitted).showToast(this)
            }
        }
        viewModel.signedIn.observe(this) {
            // On true the widget hides. A false value leaves it as it is.
            if (it) findViewById<ConnectWithGoogleWidget>(R.id.connectWithGoogleWidget).visibility = View.GONE
        }
        viewModel.messages.observe(this) {
            // Any result other than TokenSuccess is shown as a short toast of its value. The
            // sign-in callback passed after the warning is empty.
            when (it) {
                // The Google account has a profile already: switching to it is confirmed first.
                is LoginResult.TokenSuccess -> WarningDialog(this) { viewModel.signInWithGoogleToken(it.value) {} }.show()
                else -> it.value.showToast(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for request code 10001 is handled. Cancellations and other codes
        // are ignored.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            try {
                // getResult throws ApiException when the sign-in task failed, and the catch below
                // handles it.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                viewModel.connectGoogleAccount(account!!)
            } catch (e: ApiException) {
                // A failed sign-in is only logged, and the screen shows no message.
                Log.d("Login", "Api Failed to Response")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingWidget = LoadingDialog2(this)
        setContentView(R.layout.activity_doodle_mode)
        // Defaults to true when the setting was never stored, so the first visit shows the
        // spotlight.
        if (SharedPrefsHelper.prefs.getBoolean("DOODLE_SUBMISSION_SPOTLIGHT", true)) {
            // Runs after setContentView, because the target view is looked up with findViewById.
            TapTargetView.showFor(
                this,
                TapTarget.forView(findViewById(R.id.submitButton), getString(R.string.submit_doodle), getString(R.string.doodle_submission_info)),
                DoodleSpotlightCallback(this)
            )
        }
    }
}
