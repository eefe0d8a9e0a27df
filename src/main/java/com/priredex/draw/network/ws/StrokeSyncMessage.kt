/*
 * Carries an index, a total and a list of stroke batches. With no SerializedName, Gson uses the
 * property names as JSON keys. The parcel holds the index, the total and the list size, then each
 * batch as written by StrokeBatch itself.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.StrokeBatch

data class StrokeSyncMessage(
    val index: Int,
    val total: Int,
    val strokeBatches: List<StrokeBatch>,
) : SocketMessage(MessageType.STROKE_SYNC) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(total)
        // The size tells the creator how many batches to read. For two batches the layout is
        // index, total, 2, batch, batch.
        parcel.writeInt(strokeBatches.size)
        strokeBatches.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = StrokeSyncMessageCreator()
    }

    class StrokeSyncMessageCreator : Parcelable.Creator<StrokeSyncMessage> {
        override fun createFromParcel(parcel: Parcel): StrokeSyncMessage {
            val index = parcel.readInt()
            val total = parcel.readInt()
            val sizeOfList = parcel.readInt()
            val list = mutableListOf<StrokeBatch>()
            for (i in 0 until sizeOfList) {
                list += StrokeBatch.CREATOR.createFromParcel(parcel)
            }
            return StrokeSyncMessage(index, total, list)
        }

        override fun newArray(size: Int): Array<StrokeSyncMessage?> {
            return arrayOfNulls(size)
        }
    }
}
