/*
 * Wraps one stroke batch from the JSON key "strokes". Its parcel form is exactly what StrokeBatch
 * writes, with nothing added before or after.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.StrokeBatch

import com.google.gson.annotations.SerializedName

data class StrokeUpdateMessage(
    @SerializedName("strokes")
    val strokeBatch: StrokeBatch,
) : SocketMessage(MessageType.STROKE_UPDATE) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        strokeBatch.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = StrokeUpdateMessageCreator()
    }

    class StrokeUpdateMessageCreator : Parcelable.Creator<StrokeUpdateMessage> {

        override fun createFromParcel(parcel: Parcel): StrokeUpdateMessage {
            // Delegates entirely to StrokeBatch.CREATOR, so any change to the parcel layout of
            // StrokeBatch also changes the layout of this message.
            return StrokeUpdateMessage(
                strokeBatch = StrokeBatch.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StrokeUpdateMessage?> {
            return arrayOfNulls(size)
        }
    }
}
