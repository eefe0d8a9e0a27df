/*
 * A stroke-undo message with no fields. Its parcel form is a single marker int, which the creator
 * reads back and ignores before building a new instance.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class StrokeUndoMessage() : SocketMessage(MessageType.STROKE_UNDO) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The message has no fields; a single marker int is written instead
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = StrokeUndoMessageCreator()
    }

    class StrokeUndoMessageCreator : Parcelable.Creator<StrokeUndoMessage> {
        override fun createFromParcel(parcel: Parcel): StrokeUndoMessage {
            // Reading the int keeps the parcel position in step with writeToParcel.
            parcel.readInt()
            return StrokeUndoMessage()
        }

        override fun newArray(size: Int): Array<StrokeUndoMessage?> {
            return arrayOfNulls(size)
        }
    }
}
