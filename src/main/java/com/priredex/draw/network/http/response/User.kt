/*
 * User profile mapped from JSON through Gson field names and passed between Android components as
 * a Parcelable. Every field has a default, so an empty User can be built.
 */
package com.priredex.draw.network.http.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.db.models.PandaAvatarV2

import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    @SerializedName("avatar_v2")
    val avatarV2: PandaAvatarV2 = PandaAvatarV2.DEFAULT,
    @SerializedName("avatar")
    val avatar: PandaAvatar = PandaAvatar.DEFAULT,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("username")
    val username: String = "",
    @SerializedName("xp")
    val xp: Int = 0,
    @SerializedName("created_at")
    val createdAt: Long? = 0,
    @SerializedName("error")
    val error: String? = "",
    @SerializedName("connection_status")
    val connectionStatus: ConnectionStatus = ConnectionStatus.OFFLINE,
    @SerializedName("last_disconnected_at")
    val lastDisconnectedAt: Long = 0,
    @SerializedName("ad_disabled")
    val adDisabled: Boolean = false,
) : Parcelable {

    /**
     * True only when the connection status is ONLINE; any other status, including the OFFLINE
     * default, gives false.
     */
    val isOnline: Boolean
        get() = connectionStatus == ConnectionStatus.ONLINE

    companion object {
        /**
         * Shared instance with all default values: empty id and username, zero xp, and OFFLINE
         * status.
         */
        val DEFAULT: User = User()
    }
}
