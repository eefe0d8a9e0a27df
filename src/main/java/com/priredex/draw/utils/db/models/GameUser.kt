package com.priredex.draw.utils.db.models

import androidx.annotation.Keep
import app.auth.SharedPrefsHelper
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * Every property has a default, so Firestore can build it without arguments. fcmToken and
 * lastLogin are read at construction, giving the cached token and the current time. Each
 * property is set under its stored name too, so a user document reads back into it.
 */
@Keep
data class GameUser(
    @get:PropertyName("uid") @set:PropertyName("uid")
    var userId: String = "",
    @get:PropertyName("name") @set:PropertyName("name")
    var name: String = "",
    @get:PropertyName("user_name") @set:PropertyName("user_name")
    var userName: String = "",
    @get:PropertyName("email") @set:PropertyName("email")
    var email: String = "",
    @get:PropertyName("avatar") @set:PropertyName("avatar")
    var avatar: String = "",
    @get:PropertyName("score") @set:PropertyName("score")
    var score: Int = 0,
    @get:PropertyName("fcm_token") @set:PropertyName("fcm_token")
    var fcmToken: String = SharedPrefsHelper.prefs.getString("FCM_TOKEN", "").orEmpty(),
    @get:PropertyName("last_login") @set:PropertyName("last_login")
    var lastLogin: Timestamp = Timestamp.now(),
    @get:PropertyName("panda_avatar") @set:PropertyName("panda_avatar")
    var pandaAvatar:PandaAvatar = PandaAvatar.DEFAULT,
    @get:PropertyName("xp") @set:PropertyName("xp")
    var xp: Int = 0,
    @get:PropertyName("referred_by") @set:PropertyName("referred_by")
    var referredBy:String = ""
)
