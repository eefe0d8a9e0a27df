/*
 * A request to re-roll words that has no fields. Its parcel form is a single int, so the writer
 * and the creator still stay paired.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class ReRollWordsMessage() : SocketMessage(MessageType.RE_ROLL_WORDS) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The message has no fields; a single marker int is written instead
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = ReRollWordsMessageCreator()
    }

    class ReRollWordsMessageCreator : Parcelable.Creator<ReRollWordsMessage> {
        override fun createFromParcel(parcel: Parcel): ReRollWordsMessage {
            // Consumes the marker int so the parcel position matches what writeToParcel advanced.
            // The value is ignored.
            parcel.readInt()
            return ReRollWordsMessage()
        }

        override fun newArray(size: Int): Array<ReRollWordsMessage?> {
            return arrayOfNulls(size)
        }
    }
}
