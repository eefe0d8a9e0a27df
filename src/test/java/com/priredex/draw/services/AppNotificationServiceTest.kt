/*
 * Checks the push notification service by handing it RemoteMessage objects built from bundles with
 * the gcm.n notification keys, then reading back what NotificationManager's shadow recorded. Each
 * test gets its own created service; the checks cover the channel, the title and text extras, the
 * content intent's target, and where a new FCM token is kept.
 */
package com.priredex.draw.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.auth.SharedPrefsHelper
import com.google.firebase.messaging.RemoteMessage
import com.priredex.draw.screens.create_or_join.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import kotlin.concurrent.thread

/** Push notifications. */
class AppNotificationServiceTest : AppTest() {
    /**
     * setupService creates the service and runs its onCreate.
     */
    private val service = Robolectric.setupService(AppNotificationService::class.java)

    @Test fun aMessageIsPostedOnTheAppsChannelAndItsTapOpensHome() {
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.title", "New word packs")
            putString("gcm.n.body", "Play them with friends")
        }))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)!!
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("draw_default", posted.channelId)
        // The channel must exist in the manager, not only be named on the notification.
        assertEquals(manager.getNotificationChannel(posted.channelId).id, posted.channelId)
        assertEquals("New word packs", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Play them with friends", posted.extras.getString(Notification.EXTRA_TEXT))
        // The last intent saved in the content PendingIntent's shadow must target
        // DashboardActivity.
        assertEquals(DashboardActivity::class.java.name, shadowOf(posted.contentIntent).savedIntents.last().component!!.className)
    }

    @Test fun aMessageWhoseImagesCannotLoadIsPostedWithoutThem() {
        // The message is handled on another thread and join waits for it, so the notification is
        // posted before the check; nothing listens on port 1, so both image loads fail.
        thread {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("gcm.n.title", "New word packs")
                putString("gcm.n.image", "http://127.0.0.1:1/icon.png")
                putString("big_image", "http://127.0.0.1:1/big.png")
            }))
        }.join()
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)!!
        assertEquals("New word packs", shadowOf(manager).allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test fun aNewTokenIsKeptAndWrittenToTheSignedInUser() {
        service.onNewToken("token-1")
        // Before sign-in the token is kept only in preferences under FCM_TOKEN.
        assertEquals("token-1", SharedPrefsHelper.prefs.getString("FCM_TOKEN", ""))
        val uid = signInGuest()
        service.onNewToken("token-2")
        // With a user signed in, the next token is written as fcm_token in users/{uid}.
        assertEquals("token-2", userDocument(uid)!!["fcm_token"])
    }
}
