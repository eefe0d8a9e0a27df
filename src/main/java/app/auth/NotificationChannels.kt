/*
 * Registers the app's default notification channel, taking its id, name and description from
 * string resources. On Android versions below O it does nothing.
 */
package app.auth

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication

object NotificationChannels {

    /**
     * Read once when the object starts, from the application context, so no Activity is held.
     */
    val appContext: Context = BaseApplication.getApplicationContext()

    fun createNotificationChannel2() {
        // Notification channels exist only from API 26 (O) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = appContext.getString(R.string.default_notification_channel_id)
            val descriptionText = appContext.getString(R.string.channel_description)

            // One string serves as both the channel id and its user-visible name. Registering an
            // id that already exists only updates its name and description, so calling this again
            // is harmless.
            val mChannel = NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.description = descriptionText

            val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

}
