/*
 * A start-game request with no fields. Its parcel form is one marker int, and a matching read
 * keeps the parcel aligned.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class StartGameMessage() : SocketMessage(MessageType.START_GAME) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The message has no fields; a single marker int is written instead
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = StartGameMessageCreator()
    }

    class StartGameMessageCreator : Parcelable.Creator<StartGameMessage> {
        override fun createFromParcel(parcel: Parcel): StartGameMessage {
            // Consumes the marker int written by writeToParcel. Its value is not checked.
            parcel.readInt()
            return StartGameMessage()
        }

        override fun newArray(size: Int): Array<StartGameMessage?> {
            return arrayOfNulls(size)
        }
    }
}
