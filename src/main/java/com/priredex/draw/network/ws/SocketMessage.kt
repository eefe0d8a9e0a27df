/*
 * Base for socket messages, holding the message type sent under the JSON key "mid" and parcelled
 * as its enum name. Subclasses override writeToParcel without writing the type and set it in their
 * constructors instead.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class SocketMessage(@SerializedName("mid") val type: MessageType) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = SocketMessageCreator()
    }

    class SocketMessageCreator : Parcelable.Creator<SocketMessage> {
        override fun createFromParcel(parcel: Parcel): SocketMessage {
            // valueOf throws IllegalArgumentException for any name not in MessageType.
            return SocketMessage(MessageType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<SocketMessage?> {
            return arrayOfNulls(size)
        }
    }
}
