/*
 * Base for messages that carry an id and an acknowledgement flag. Its own parcel form writes the
 * type by name, then the id, then the flag as 1 or 0.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthManager
import com.priredex.draw.network.ws.MessageType

open class TrackedMessage(
    override val type: MessageType,
    open val msgId: String = AuthManager.getUserId() + System.currentTimeMillis(),
    val ackRequired: Boolean = true
) : BaseMessage(type) {

    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeString(type.name)
        writeString(msgId)
        writeInt(if (ackRequired) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TrackedMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            TrackedMessage(
                MessageType.valueOf(readString()!!),
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TrackedMessage>(size)
    }
}
