/*
 * Carries the user id, read from the JSON key "uid", of a PLAYER_DISCONNECT socket message and
 * parcels it as a single string.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlayerDisconnectMessage(
    @SerializedName("uid")
    val userId: String,
) : SocketMessage(MessageType.PLAYER_DISCONNECT) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerDisconnectMessage> = object : Parcelable.Creator<PlayerDisconnectMessage> {
            // Throws on a null string in the parcel because userId is declared non-null.
            override fun createFromParcel(parcel: Parcel): PlayerDisconnectMessage = PlayerDisconnectMessage(
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PlayerDisconnectMessage?> = arrayOfNulls(size)
        }
    }
}
