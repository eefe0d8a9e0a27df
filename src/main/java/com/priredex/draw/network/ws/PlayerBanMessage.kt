/*
 * Holds a title and a description for a PLAYER_BAN socket message and parcels them as two strings
 * in that order. It is a plain class rather than a data class, so it has no generated equals or
 * copy.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class PlayerBanMessage(
    val title: String,
    val description: String
) : SocketMessage(MessageType.PLAYER_BAN) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerBanMessage> = object : Parcelable.Creator<PlayerBanMessage> {
            // Reads the title and then the description, the same order writeToParcel uses, and
            // throws if either string is null.
            override fun createFromParcel(parcel: Parcel): PlayerBanMessage = PlayerBanMessage(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PlayerBanMessage?> = arrayOfNulls(size)
        }
    }
}
