/*
 * A CLEAR_BOARD message with no fields, whose parcel form is a single int used as a presence
 * marker.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

class ClearBoardMessage : BaseMessage(MessageType.CLEAR_BOARD) {
    /**
     * Always writes 1, so a parcel written here reads back as a new instance.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeInt(1)

    companion object CREATOR : Parcelable.Creator<ClearBoardMessage?> {
        override fun createFromParcel(parcel: Parcel): ClearBoardMessage? {
            // A marker of 0 yields null, which is why the creator is typed as nullable.
            return if (parcel.readInt() == 0) null else ClearBoardMessage()
        }

        override fun newArray(size: Int) = arrayOfNulls<ClearBoardMessage>(size)
    }
}
