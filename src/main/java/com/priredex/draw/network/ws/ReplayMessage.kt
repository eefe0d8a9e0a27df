/*
 * A replay message with no fields. Its parcel form is one marker int, which the creator reads back
 * and ignores.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class ReplayMessage() : SocketMessage(MessageType.REPLAY_MESSAGE) {

    companion object {
        @JvmField
        val CREATOR = ReplayMessageCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The message has no fields; a single marker int is written instead
        parcel.writeInt(1)
    }

    class ReplayMessageCreator : Parcelable.Creator<ReplayMessage> {
        override fun createFromParcel(parcel: Parcel): ReplayMessage {
            // Read only to keep the parcel position aligned with the writer.
            parcel.readInt()
            return ReplayMessage()
        }

        override fun newArray(size: Int): Array<ReplayMessage?> {
            return arrayOfNulls(size)
        }
    }
}
