/*
 * Field-less message of type DRAWING_TEXT_VOTE that carries no data beyond its type, so its parcel
 * holds only a marker int.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

class DrawingTextVoteMessage() : SocketMessage(MessageType.DRAWING_TEXT_VOTE) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingTextVoteMessage> = object : Parcelable.Creator<DrawingTextVoteMessage> {
            override fun createFromParcel(source: Parcel): DrawingTextVoteMessage? {
                // The marker's value is ignored; reading it keeps the parcel position matched to
                // the single writeInt below.
                source.readInt()
                return DrawingTextVoteMessage()
            }

            override fun newArray(n: Int): Array<DrawingTextVoteMessage?> = arrayOfNulls(n)
        }
    }


    // No properties to write; a single marker value stands for the instance.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
