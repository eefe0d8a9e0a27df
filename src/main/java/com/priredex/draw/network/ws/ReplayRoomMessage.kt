/*
 * Wraps a single room id, read from the JSON key "room_id" and parcelled as one string.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ReplayRoomMessage(@SerializedName("room_id") val roomId: String) : SocketMessage(MessageType.REPLAY_ROOM_MESSAGE) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
    }

    /**
     * Besides the parcel creator, this holds two shared constants. EMPTY is one instance with an
     * empty room id, so every use refers to the same object. NULL is a null typed as this class.
     */
    companion object {

        @JvmField
        val CREATOR = ReplayRoomMessageCreator()

        @JvmField
        val EMPTY = ReplayRoomMessage("")

        @JvmField
        val NULL : ReplayRoomMessage? = null
    }

    class ReplayRoomMessageCreator : Parcelable.Creator<ReplayRoomMessage> {
        override fun createFromParcel(parcel: Parcel): ReplayRoomMessage {
            return ReplayRoomMessage(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReplayRoomMessage?> {
            return arrayOfNulls(size)
        }
    }
}
