/*
 * Reports a room error as a single reason string. Because this is a data class, two messages with
 * equal reasons compare equal.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

data class RoomErrorMessage(val reason: String) : SocketMessage(MessageType.ROOM_ERROR) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR = RoomErrorMessageCreator()
    }

    class RoomErrorMessageCreator : Parcelable.Creator<RoomErrorMessage> {
        /**
         * Reads the one string written by writeToParcel. A null reason makes the !! throw
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RoomErrorMessage {
            return RoomErrorMessage(
                reason = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RoomErrorMessage?> {
            return arrayOfNulls(size)
        }
    }
}
