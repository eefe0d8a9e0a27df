/*
 * Field-less message of type DRAWING_HINT_SYNC whose parcel form is a single marker int written as
 * 1.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class DrawingHintSyncMessage() : SocketMessage(MessageType.DRAWING_HINT_SYNC) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingHintSyncMessage> = object : Parcelable.Creator<DrawingHintSyncMessage> {
            override fun createFromParcel(source: Parcel): DrawingHintSyncMessage? {
                // Reads and drops the marker so that a reader of the same parcel stays aligned
                // with what writeToParcel wrote.
                source.readInt()
                return DrawingHintSyncMessage()
            }

            override fun newArray(n: Int): Array<DrawingHintSyncMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
