/*
 * Represents a start-game request with no payload. It parcels as a single Int set to 1, which the
 * creator turns back into a new instance.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

/**
 *
 * Start game message; carries no data besides its type.
 */
class StartGameMessage(
    // Only has mid field
) : BaseMessage(MessageType.START_GAME) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    class StartGameMessageCreator : Parcelable.Creator<StartGameMessage> {
        override fun createFromParcel(source: Parcel): StartGameMessage? {
            val boolean = source.readInt()
            // A zero at this position produces null rather than an instance.
            return if (boolean != 0) StartGameMessage() else null
        }

        override fun newArray(size: Int): Array<StartGameMessage?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR = StartGameMessageCreator()
    }

}
