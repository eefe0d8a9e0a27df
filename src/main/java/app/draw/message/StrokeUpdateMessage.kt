/*
 * Wraps one stroke batch and parcels nothing but that batch, reading it back through the
 * StrokeBatch creator that parcelableCreator finds.
 */
package app.draw.message

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.StrokeBatch
import com.google.gson.annotations.SerializedName

/**
 *
 * Stroke update carrying a single stroke batch.
 *
 * Example JSON:
 * ```
 * {
 *   "strokes": {...}
 * }
 * ```
 */
data class StrokeUpdateMessage(
    @field:SerializedName("strokes")
    val strokeBatch: StrokeBatch
) : BaseMessage(MessageType.STROKE_UPDATE) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is not written, since the constructor fixes it to STROKE_UPDATE. Flags are
        // passed as 0 rather than the caller's value.
        strokeBatch.writeToParcel(dest,0)
    }

    class StrokeUpdateMessageCreator : Parcelable.Creator<StrokeUpdateMessage> {
        override fun createFromParcel(source: Parcel): StrokeUpdateMessage {
            // Reads the batch from the current position, so the parcel must hold the same layout
            // the batch wrote.
            return StrokeUpdateMessage(strokeBatch = parcelableCreator<StrokeBatch>().createFromParcel(source))
        }

        override fun newArray(size: Int): Array<StrokeUpdateMessage?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR = StrokeUpdateMessageCreator()
    }
}
