/*
 * A ROOM_ERROR message holding one reason string, parcelled as that string alone.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

data class RoomErrorMessage(
    val reason: String
) : BaseMessage(MessageType.ROOM_ERROR) {
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeString(reason)

    companion object CREATOR : Parcelable.Creator<RoomErrorMessage> {
        override fun createFromParcel(parcel: Parcel) = RoomErrorMessage(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<RoomErrorMessage>(size)
    }
}
