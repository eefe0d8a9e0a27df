/*
 * Signals a lobby sync with no payload, so its parcel form is a single int marker.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

class LobbySyncMessage :
    BaseMessage(MessageType.LOBBY_SYNC) {
    /**
     * Private, so other code builds instances from a parcel only through CREATOR.
     */
    private class LobbySyncMessageCreator : Parcelable.Creator<LobbySyncMessage> {
        override fun createFromParcel(parcel: Parcel): LobbySyncMessage? {
            // Any nonzero int yields a new message; a zero int yields null rather than throwing.
            return if (parcel.readInt() != 0) LobbySyncMessage() else null
        }

        override fun newArray(size: Int): Array<LobbySyncMessage?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Non-null marker checked by the creator
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LobbySyncMessage> = LobbySyncMessageCreator()
    }
}
