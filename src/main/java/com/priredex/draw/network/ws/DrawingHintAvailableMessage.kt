/*
 * Signals that a drawing hint is available; the message has no fields, so its parcel form is just
 * one marker int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class DrawingHintAvailableMessage() : SocketMessage(MessageType.DRAWING_HINT_AVAILABLE) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingHintAvailableMessage> = object : Parcelable.Creator<DrawingHintAvailableMessage> {
            override fun createFromParcel(source: Parcel): DrawingHintAvailableMessage? {
                // Consumes the marker int so the parcel position moves past this message; its
                // value is not checked.
                source.readInt()
                return DrawingHintAvailableMessage()
            }

            override fun newArray(n: Int): Array<DrawingHintAvailableMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
