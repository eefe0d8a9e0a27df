package com.priredex.draw.utils.db.models

import androidx.annotation.Keep
import app.auth.SharedPrefsHelper
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * Every property has a default, so Firestore can build it without arguments. fcmToken and
 * lastLogin are read at construction, giving the cached token and the current time.
 */
@Keep
data class GameUser(
    @get:PropertyName("uid")
    val userId: String = "",
    @get:PropertyName("name")
    val name: String = "",
    @get:PropertyName("user_name")
    val userName: String = "",
    @get:PropertyName("email")
    val email: String = "",
    @get:PropertyName("avatar")
    val avatar: String = "",
    @get:PropertyName("score")
    val score: Int = 0,
    @get:PropertyName("fcm_token")
    val fcmToken: String = SharedPrefsHelper.prefs.getString("FCM_TOKEN", "").orEmpty(),
    @get:PropertyName("last_login")
    val lastLogin: Timestamp = Timestamp.now(),
    @get:PropertyName("panda_avatar")
    val pandaAvatar:PandaAvatar = PandaAvatar.DEFAULT,
    @get:PropertyName("xp")
    val xp: Int = 0,
    @get:PropertyName("referred_by")
    var referredBy:String = ""
)
