/*
 * Holds the reason text of a LOBBY_ERROR socket message. It has no @SerializedName, so Gson
 * matches the JSON key by the property name reason.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

data class LobbyErrorMessage(
    val reason: String,
) : SocketMessage(MessageType.LOBBY_ERROR) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LobbyErrorMessage> = object : Parcelable.Creator<LobbyErrorMessage> {
            // A null string in the parcel makes this assertion throw instead of building the
            // message.
            override fun createFromParcel(parcel: Parcel): LobbyErrorMessage = LobbyErrorMessage(
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<LobbyErrorMessage?> = arrayOfNulls(size)
        }
    }
}
