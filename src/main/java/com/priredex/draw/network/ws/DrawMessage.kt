/*
 * Socket message of type DRAW naming the word to draw, the user id and the drawing hint metadata.
 * It parcels the two strings and then the HintMeta's own form, and the private constructor reads
 * them back in that order.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.models.HintMeta

data class DrawMessage(
        @SerializedName("word") val subjectToDraw: String,
        @SerializedName("uid") val userId: String,
        @SerializedName("dh_hint_meta") val drawingHintMeta: HintMeta
) : SocketMessage(MessageType.DRAW) {
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            HintMeta.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subjectToDraw)
        parcel.writeString(userId)
        drawingHintMeta.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<DrawMessage> {
        /**
         * EMPTY has a blank word and user id with HintMeta.EMPTY, giving a non-null placeholder
         * value.
         */
        val EMPTY = DrawMessage("", "", HintMeta.EMPTY)

        override fun createFromParcel(parcel: Parcel): DrawMessage {
            return DrawMessage(parcel)
        }

        override fun newArray(size: Int): Array<DrawMessage?> {
            return arrayOfNulls(size)
        }
    }
}
