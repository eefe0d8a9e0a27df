/*
 * Represents a LOBBY_SYNC socket message, which carries no fields of its own.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class LobbySyncMessage : SocketMessage(MessageType.LOBBY_SYNC) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A fixed int 1 is written, and createFromParcel reads it and discards it, so both sides
        // move the parcel position by the same amount.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LobbySyncMessage> = object : Parcelable.Creator<LobbySyncMessage> {
            override fun createFromParcel(parcel: Parcel): LobbySyncMessage {
                parcel.readInt()
                return LobbySyncMessage()
            }

            override fun newArray(size: Int): Array<LobbySyncMessage?> = arrayOfNulls(size)
        }
    }
}
