/*
 * Carries one part of a drawing hint, an index and a total plus a list of stroke batches. It is
 * flattened into a parcel as two ints, a count, and then each batch in turn. Being a data class,
 * its equality covers all three properties.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.models.StrokeBatch

data class DrawingHintMessage(
    val index: Int,
    val total: Int,
    val strokeBatches: List<StrokeBatch>
) : SocketMessage(MessageType.DRAWING_HINT) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingHintMessage> =
            object : Parcelable.Creator<DrawingHintMessage> {
                override fun createFromParcel(source: Parcel): DrawingHintMessage? {
                    val drawingHintMessage = DrawingHintMessage(
                        source.readInt(),
                        source.readInt(),
                        ArrayList<StrokeBatch>().apply {
                            // The count written by writeToParcel says how many StrokeBatch records
                            // follow; a count of zero yields an empty list.
                            repeat(source.readInt()) {
                                val strokeBatch = StrokeBatch.CREATOR.createFromParcel(source)
                                add(strokeBatch)
                            }
                        }
                    )
                    return drawingHintMessage
                }

                override fun newArray(n: Int): Array<DrawingHintMessage?> = arrayOfNulls(n)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        writeInt(total)
        writeInt(strokeBatches.size)
        strokeBatches.forEach { it.writeToParcel(dest, flags) }
    }
}
