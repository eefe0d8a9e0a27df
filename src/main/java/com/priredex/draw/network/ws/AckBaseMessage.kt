/*
 * Base for socket messages that carry a message id and an ack flag. It parcels the type name, the
 * id and the flag in that order, and the private Parcel constructor reads them back in the same
 * order.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import app.core.data.store.AvatarStore2

open class AckBaseMessage(
        override val type: MessageType,
        open val msgId: String = AvatarStore2.instance.let {
            it.generateId() + System.currentTimeMillis()
        },
        val ack: Boolean = true
) : SocketMessage(type) {

    private constructor(parcel: Parcel) : this(
            MessageType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(msgId)
        parcel.writeInt(if (ack) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AckBaseMessage> {
        override fun createFromParcel(parcel: Parcel): AckBaseMessage {
            return AckBaseMessage(parcel)
        }

        override fun newArray(size: Int): Array<AckBaseMessage?> {
            return arrayOfNulls(size)
        }
    }
}
