/*
 * Carries no data beyond its COMPLETE_STROKE_SYNC type, and its parcel holds just one int used as
 * a presence flag.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

class CompleteStrokeSyncMessage : BaseMessage(MessageType.COMPLETE_STROKE_SYNC) {
    /**
     * createFromParcel checks for this constant 1. Since there are no fields, a fresh instance
     * stands in for the written one.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeInt(1)

    companion object CREATOR : Parcelable.Creator<CompleteStrokeSyncMessage?> {
        override fun createFromParcel(parcel: Parcel): CompleteStrokeSyncMessage? {
            // Any nonzero marker gives an instance, while 0 gives null.
            return if (parcel.readInt() == 0) null else CompleteStrokeSyncMessage()
        }

        override fun newArray(size: Int) = arrayOfNulls<CompleteStrokeSyncMessage>(size)
    }
}
