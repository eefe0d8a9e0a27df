/*
 * A DISCONNECT message with no data, parcelled as one int flag that is always 1 when written.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

class DisconnectMessage : BaseMessage(MessageType.DISCONNECT) {
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeInt(1)

    companion object CREATOR : Parcelable.Creator<DisconnectMessage?> {
        override fun createFromParcel(parcel: Parcel): DisconnectMessage? {
            // Reading 0 returns null, and any other value returns a new instance, since there is
            // nothing else to restore.
            return if (parcel.readInt() == 0) null else DisconnectMessage()
        }

        override fun newArray(size: Int) = arrayOfNulls<DisconnectMessage>(size)
    }
}
