/*
 * Holds a user profile record whose snake_case property names give the field names. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.priredex.draw.network.ws.models

import com.google.firebase.Timestamp
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.db.models.PandaAvatarV2

data class FirebaseUserDataModel(
    val avatar: String = "",
    val email: String? = "",
    val fcm_token: String = "",
    val last_login: Timestamp = Timestamp.now(),
    val name: String? = "",
    val scope: Long = 0L,
    val xp: Long = 0L,
    val gems: Long = 0L,
    val uid: String = "",
    val user_name: String = "",
    val panda_avatar: Map<String, Any> = mapOf(),
    val panda_avatar_v2: Map<String, Any> = mapOf(),
    val panda_avatar_data: PandaAvatar = PandaAvatar.DEFAULT,
    val panda_avatar_v2_data: PandaAvatarV2 = PandaAvatarV2.DEFAULT,
    val adsBlocked: Boolean = false,
    var tc_accepted: Boolean? = null
)
