/*
 * Holds an index, a total and a list of stroke batches, and parcels them as two Ints and a count,
 * followed by each batch in its own format.
 */
package app.draw.message

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.StrokeBatch

/**
 *
 * Syncs drawing strokes as a list of stroke batches,
 * together with an index and a total.
 */
data class StrokeSyncMessage(
    val index: Int,
    val total: Int,
    val strokeBatches: List<StrokeBatch>
) : BaseMessage(MessageType.STROKE_SYNC) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeInt(total)
        // The count tells the reader how many batches follow. Reading and writing must keep the
        // order index, total, count, batches.
        dest.writeInt(strokeBatches.size)
        strokeBatches.forEach { it.writeToParcel(dest, 0) }
    }

    class StrokeSyncMessageCreator : Parcelable.Creator<StrokeSyncMessage> {
        override fun createFromParcel(source: Parcel): StrokeSyncMessage {
            val index =  source.readInt()
            val total = source.readInt()
            val strokes : MutableList<StrokeBatch> = mutableListOf()
            var size = source.readInt()
            // Counts down to zero and reads one batch per pass. A count of 3 reads three batches
            // as size goes 3, 2, 1, 0, and a count of 0 yields an empty list.
            while (size != 0){
                strokes.add(parcelableCreator<StrokeBatch>().createFromParcel(source))
                size--
            }
            return StrokeSyncMessage(index,total,strokes)
        }

        override fun newArray(size: Int): Array<StrokeSyncMessage?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR = StrokeSyncMessageCreator()
    }
}
