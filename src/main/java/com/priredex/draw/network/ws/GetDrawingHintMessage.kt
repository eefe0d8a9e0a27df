/*
 * Message of type GET_DRAWING_HINT without a payload, parcelled as one marker int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class GetDrawingHintMessage() : SocketMessage(MessageType.GET_DRAWING_HINT) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDrawingHintMessage> = object : Parcelable.Creator<GetDrawingHintMessage> {
            override fun createFromParcel(source: Parcel): GetDrawingHintMessage? {
                // Consumes exactly the one int that writeToParcel puts down, without checking it,
                // then returns a new instance.
                source.readInt()
                return GetDrawingHintMessage()
            }

            override fun newArray(n: Int): Array<GetDrawingHintMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
