/*
 * Base for activities that show a no-internet dialog while the socket manager reports the network
 * as lost. The activity registers for those callbacks in onResume and unregisters in onPause.
 * Every setContentView variant then runs setupListeners and setupViews and locks portrait. Dialog
 * work happens on the main thread, or is posted there from other threads, and onCreate may show a
 * force update dialog from a remote config counter.
 */
package app.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.auth.RemoteConfigHelper
import app.dialogs.factory.SocketManager
import app.data.Constants
import app.ui.dialog.ForceUpdateDialog
import app.ui.dialog.NoInternetDialog
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn

abstract class BaseActivity : AppCompatActivity(), SocketManager.SocketListener {

    abstract fun setupListeners()
    abstract fun setupViews()
    val dismissible = true
    /**
     * Subclasses can return false to turn off both showing and dismissing the network dialog.
     */
    open fun isDismissible():Boolean{
        return this.dismissible
    }

    var dialog: NoInternetDialog? = null

    class DismissDialogRunnable(private val activity: BaseActivity) : Runnable {
        override fun run() {
            activity.dialog?.dismiss()
        }
    }

    /**
     * Signing the client out first drops an earlier Google session. The result returns to
     * onActivityResult with request code 10001.
     */
    fun startGoogleSignIn() {
        // The default sign-in options, with the email and an ID token for the server client
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(Constants.webClientId)
            .requestEmail()
            .build()
        val signInClient = GoogleSignIn.getClient(this, options)
        signInClient.signOut()
        val signInIntent = signInClient.signInIntent
        startActivityForResult(signInIntent, 10001)
    }
    fun dismissDialog() {
        if (!this.isDismissible()) {
            return
        }
        // Dialogs are dismissed on the main thread, so calls from other threads post the dismissal
        // to its looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dialog?.dismiss()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post(DismissDialogRunnable(this))
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // Runs after super so the content is in place. Listeners are set up before views.
        setupListeners()
        setupViews()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupListeners()
        setupViews()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        setupListeners()
        setupViews()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    override fun onNetworkLost() {
        Log.d("BaseActivity", "OnNetworkLost")

        if (!this.isDismissible()) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Each loss builds a new dialog and replaces the reference, so dismissDialog closes
            // only the latest one.
            dialog = NoInternetDialog(this)
            dialog?.show()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post(ShowDialogRunnable(this,this))
        }
    }

    override fun onNetworkFound() {
        Log.d("BaseActivity", "OnNetworkFound")
        dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A counter above 13 already in memory skips the remote lookup. Otherwise "appn" is read,
        // and a missing or non-numeric value is stored as 0.
        if ((RemoteConfigHelper.counter) > 13) {
            ForceUpdateDialog(this).show()
        } else {
            val remoteVersionAppn: String = RemoteConfigHelper.remoteConfig.getString("appn")
            val remoteVersion = remoteVersionAppn.toIntOrNull() ?: 0
            RemoteConfigHelper.counter = remoteVersion
            if ((RemoteConfigHelper.counter) > 13) {
                ForceUpdateDialog(this).show()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onPause() {
        // Network callbacks stop while paused, and any open dialog is dismissed after pausing.
        SocketManager.instance?.listeners?.remove(this)
        super.onPause()
        dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        SocketManager.instance?.addListener(this, true)
    }





}
