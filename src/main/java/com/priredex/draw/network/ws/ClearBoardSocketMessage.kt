/*
 * Socket message of type CLEAR_BOARD with no payload. Its parcel form is a single placeholder int,
 * 1.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class ClearBoardSocketMessage() : SocketMessage(MessageType.CLEAR_BOARD) {
    private constructor(parcel: Parcel) : this() {
        // Reads back the placeholder int so the parcel position stays in step with writeToParcel.
        // The value is ignored.
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ClearBoardSocketMessage> {
        override fun createFromParcel(parcel: Parcel): ClearBoardSocketMessage {
            return ClearBoardSocketMessage(parcel)
        }

        override fun newArray(size: Int): Array<ClearBoardSocketMessage?> {
            return arrayOfNulls(size)
        }
    }
}
