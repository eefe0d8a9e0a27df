/*
 * Sets up app-wide services in onCreate and tracks the resumed activity through lifecycle
 * callbacks registered on itself. The companion reads fields set in onCreate, so it is only usable
 * after onCreate has run.
 */
package com.priredex.draw.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.auth.NotificationChannels
import app.dialogs.factory.SocketManager
import app.di.appModule
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The program's start: Firebase, Koin, the notification channel and the network watcher, and the
 * activity on top, which screens reach through the companion.
 */
class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        // Must be set first. The companion getters read it and throw
        // UninitializedPropertyAccessException before it is set.
        instance = this
        // Registered before any activity exists, so the first resumed activity is recorded.
        registerActivityLifecycleCallbacks(this)
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModule)
        }
        NotificationChannels.createNotificationChannel2()
        // Building the watcher registers it for default-network callbacks at once, and it is
        // stored where screens can find it.
        SocketManager.instance = SocketManager.NetworkWatcher(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the activity that set the field clears it. A late pause, arriving after another
        // activity has resumed, does not wipe the newer one.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private lateinit var instance: BaseApplication

        /** The resumed activity, or null while none is in front. */
        var currentActivity: Activity? = null

        fun getApplicationContext(): Context = instance.applicationContext

        @get:JvmName("applicationContext")
        val applicationContext: Context
            get() = instance.applicationContext
    }
}
