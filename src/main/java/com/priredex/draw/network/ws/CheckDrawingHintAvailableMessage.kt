/*
 * Socket message of type CHECK_DRAWING_HINT with no payload. Its parcel form is a single
 * placeholder int, 1.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class CheckDrawingHintAvailableMessage : SocketMessage(MessageType.CHECK_DRAWING_HINT) {
    private constructor(parcel: Parcel) : this() {
        // Consumes the placeholder int written by writeToParcel so later reads from the same
        // parcel stay aligned. The value is not checked.
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<CheckDrawingHintAvailableMessage> {
        override fun createFromParcel(parcel: Parcel): CheckDrawingHintAvailableMessage {
            return CheckDrawingHintAvailableMessage(parcel)
        }

        override fun newArray(size: Int): Array<CheckDrawingHintAvailableMessage?> {
            return arrayOfNulls(size)
        }
    }
}
