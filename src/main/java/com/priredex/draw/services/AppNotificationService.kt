/*
 * Receives push messages and tokens from Firebase Cloud Messaging. Only messages that carry a
 * notification part are shown; the rest are just logged. Each one becomes a high-priority
 * notification that opens DashboardActivity with its parent stack. When the notification has an
 * image URL and the data payload has big_image, it uses a big picture style. A new token is cached
 * in shared preferences under FCM_TOKEN, which GameUser reads as its default. The token is also
 * written to the signed-in user's document.
 */
package com.priredex.draw.services

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.auth.AuthManager
import app.auth.NotificationChannels
import app.auth.SharedPrefsHelper
import app.firebase.sync.FirebaseDbHelper
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.utils.db.FirestoreCollections

class AppNotificationService : FirebaseMessagingService() {

    private val tag = AppNotificationService::class.java.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(tag, "From: ${remoteMessage.from}")

        if (remoteMessage.data.isNotEmpty())
            Log.d(tag, "Message data payload: " + remoteMessage.data)

        remoteMessage.notification?.let {
            // A missing title or body becomes an empty string. A missing image URL becomes empty
            // too, which turns off the picture branch below.
            val title = it.title ?: ""
            val description = it.body ?: ""
            val iconUrl = it.imageUrl?.toString().orEmpty()
            val bigImageUrl = remoteMessage.data["big_image"].orEmpty()

            val context = NotificationChannels.appContext
            val intent = Intent(context, DashboardActivity::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, updated to the newest intent.
            val pendingIntent = TaskStackBuilder.create(context).run {
                addNextIntentWithParentStack(intent)
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            }

            val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(NotificationCompat.BigTextStyle())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            // Both images are required for the big picture layout
            if (bigImageUrl.isNotEmpty() && iconUrl.isNotEmpty()) {
                // submit().get() blocks until the bitmap loads. onMessageReceived runs off the
                // main thread, so waiting is allowed. A failed load throws out of get(), and then
                // the notification is posted without the images.
                try {
                    // The big image loads first and the icon second. If the first load throws, the
                    // icon is never requested.
                    val bigImageTarget = Glide.with(BaseApplication.getApplicationContext()).asBitmap().load(bigImageUrl).submit()
                    val bigImage = bigImageTarget.get()
                    val iconTarget = Glide.with(BaseApplication.getApplicationContext()).asBitmap().load(iconUrl).submit()
                    val icon = iconTarget.get()
                    builder.setLargeIcon(icon)
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bigImage).bigLargeIcon(icon))
                    Glide.with(BaseApplication.getApplicationContext()).clear(bigImageTarget)
                    Glide.with(BaseApplication.getApplicationContext()).clear(iconTarget)
                } catch (e: Exception) {
                    Log.w(tag, "Notification image load failed", e)
                }
            }

            // Each message gets a new id from the low 32 bits of the current time, so earlier
            // notifications are not replaced unless two arrive in the same millisecond.
            NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), builder.build())
        } ?: Log.d(tag, "Notification data is null")

    }

    override fun onNewToken(token: String) {
        // The token is cached even when no user is signed in, so a GameUser built later still
        // picks it up.
        SharedPrefsHelper.editor.putString("FCM_TOKEN", token).apply()
        if (AuthManager.isSignedIn()) {
            // update changes only fcm_token, and Firestore fails an update when the user document
            // does not exist.
            FirebaseDbHelper.firestore.collection(FirestoreCollections.USERS).document(AuthManager.getUserId())
                .update("fcm_token", token)
        }
    }
}
