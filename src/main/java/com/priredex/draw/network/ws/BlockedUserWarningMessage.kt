/*
 * Socket warning that carries a game id and a user id, read from the JSON keys gid and uid and
 * parcelled as two strings.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BlockedUserWarningMessage(
        @SerializedName("gid") val gameId: String,
        @SerializedName("uid") val uid: String
) : SocketMessage(MessageType.BLOCKED_USER_WARNING) {
    /**
     * Reads gameId and then uid, the order writeToParcel writes them. A null string in either slot
     * throws at !!.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeString(uid)
    }

    companion object CREATOR : Parcelable.Creator<BlockedUserWarningMessage> {
        override fun createFromParcel(parcel: Parcel): BlockedUserWarningMessage {
            return BlockedUserWarningMessage(parcel)
        }

        override fun newArray(size: Int): Array<BlockedUserWarningMessage?> {
            return arrayOfNulls(size)
        }
    }
}
