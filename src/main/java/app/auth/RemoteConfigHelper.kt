/*
 * Sets up Firebase Remote Config once, when the object is first accessed. The init block applies
 * fetch settings and in-app defaults, then starts a fetch-and-activate whose result is only
 * logged, so values read before activation finishes come from the defaults.
 */
package app.auth

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication

object RemoteConfigHelper {
    lateinit var remoteConfig: FirebaseRemoteConfig
    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // A fetch made within 1800 seconds of the last one returns cached values instead of
        // contacting the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1800).build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The rewarded entry is read from app resources, so the context from BaseApplication must
        // already be available when this object is first touched.
        remoteConfig.setDefaultsAsync(mapOf<String,Any>(
            "appn" to 13,
            "is_admob_enabled" to true,
            "is_create_room_ad_enabled" to false,
            "is_leaderboard_ad_enabled" to true,
            "rewarded_admob" to BaseApplication.getApplicationContext().getString(R.string.admob_rewarded),
            "doodle_showcase_auto_scroll" to false
        ))

        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchCallback.instance)
    }
    var counter = 0

    /** The same Remote Config, under the name the carousel uses. */
    val instance get() = remoteConfig
    /**
     * The shared instance below is passed to fetchAndActivate in init; it only logs whether the
     * task succeeded.
     */
    class RemoteConfigFetchCallback: OnCompleteListener<Boolean>{
        override fun onComplete(it: Task<Boolean>) {
            Log.d("RemoteConfigHelper","Remote Config Fetched ${it.isSuccessful}")
        }

        companion object{
            val instance = RemoteConfigFetchCallback()
        }
    }
}
