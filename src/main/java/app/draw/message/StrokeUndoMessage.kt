package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

/**
 * StrokeUndoMessage
 *
 * Undo of a drawing stroke; carries no data besides its type.
 */
class StrokeUndoMessage(
    // Only has mid field (no other data)
) : BaseMessage(MessageType.STROKE_UNDO) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is not written, since this class always carries STROKE_UNDO.
        dest.writeInt(1) // Presence flag
    }

    class StrokeUndoMessageCreator : Parcelable.Creator<StrokeUndoMessage> {
        override fun createFromParcel(source: Parcel): StrokeUndoMessage? {
            // Only a zero flag yields null. Any other value restores an instance with no data.
            val present = source.readInt()
            return if (present != 0) StrokeUndoMessage() else null
        }

        override fun newArray(size: Int): Array<StrokeUndoMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = StrokeUndoMessageCreator()
    }
}
