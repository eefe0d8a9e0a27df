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
import app.activity.result.t
import w.b.c.h

/**
 * Base screen that shows a no-internet dialog on network loss. Socket events reach it only between
 * onResume and onPause, while it is registered as a listener.
 */
abstract class BaseActivity : h(), SocketManager.SocketListener {

    abstract fun setupListeners()
    abstract fun setupViews()
    val dismissible = true
    open fun isDismissible():Boolean{
        return this.dismissible
    }

    var dialog: NoInternetDialog? = null

    /**
     * Lets dismissal be posted to the main looper, because dialogs must be closed on the UI
     * thread.
     */
    class DismissDialogRunnable(private val activity: BaseActivity) : Runnable {
        override fun run() {
            activity.dialog?.dismiss()
        }
    }

    fun startGoogleSignIn() {
        // Copy the default sign-in options and request an ID token for the server client
        val defaultOptions = GoogleSignInOptions.s
        if (defaultOptions == null) {
            throw NullPointerException("null reference")
        }
        val scopes = HashSet(defaultOptions.b)
        val serverAuthCodeRequested = defaultOptions.e
        val forceCodeForRefreshToken = defaultOptions.f
        val previousServerClientId = defaultOptions.g
        val account = defaultOptions.c
        val hostedDomain = defaultOptions.k
        val extensions = GoogleSignInOptions.U(defaultOptions.l)
        val logSessionId = defaultOptions.m
        val serverClientId = Constants.serverClientId
        t.f(serverClientId)
        // Throws if the default options already name a different server client id.
        t.b(
            previousServerClientId == null || previousServerClientId == serverClientId,
            "two different server client ids provided"
        )
        scopes.add(GoogleSignInOptions.o)
        // When scope r is present, scope q is dropped so only one of the pair is requested.
        if (scopes.contains(GoogleSignInOptions.r)) {
            val replacedScope = GoogleSignInOptions.q
            if (scopes.contains(replacedScope)) {
                scopes.remove(replacedScope)
            }
        }
        // A scope was just added, so this condition always holds and p_3 is always requested.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.p_3)
        }
        val options = GoogleSignInOptions(
            3,
            ArrayList(scopes),
            account,
            true,
            serverAuthCodeRequested,
            forceCodeForRefreshToken,
            serverClientId,
            hostedDomain,
            extensions,
            logSessionId
        )
        val signInClient = p.g.b.d.b.a.e.a(this, options)
        signInClient.h()
        val signInIntent = signInClient.g()
        // The sign-in result comes back through onActivityResult under request code 10001.
        startActivityForResult(signInIntent, 10001)
    }
    /**
     * Does nothing when isDismissible() is false. Off the main thread, the dismiss is posted to
     * the main looper instead of run directly.
     */
    fun dismissDialog() {
        if (!this.isDismissible()) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dialog?.dismiss()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post(DismissDialogRunnable(this))
        }
    }

    /**
     * The layout is set before setupListeners and setupViews, so subclasses can look up their
     * views there. Every overload then locks the screen to portrait.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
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

    /**
     * May be called from a non-UI thread. In that case the dialog is created and shown on the main
     * looper.
     */
    override fun onNetworkLost() {
        Log.d("BaseActivity", "OnNetworkLost")

        if (!this.isDismissible()) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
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

    /**
     * A counter above 13 shows the force-update dialog. Otherwise "appn" is read from remote
     * config: "15" sets the counter to 15 and shows the dialog, while a missing or non-numeric
     * value becomes 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ((RemoteConfigHelper.counter) > 13) {
            ForceUpdateDialog(this).show()
        } else {
            val remoteVersionAppn: String = RemoteConfigHelper.remoteConfig.d("appn")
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


    /**
     * Unregisters before pausing so a paused screen gets no network callbacks, then closes any
     * open dialog.
     */
    override fun onPause() {
        SocketManager.instance?.listeners?.remove(this)
        super.onPause()
        dismissDialog()
    }

    /**
     * Registers again on every resume, matching the removal in onPause.
     */
    override fun onResume() {
        super.onResume()
        SocketManager.instance?.addListener(this, true)
    }





}
