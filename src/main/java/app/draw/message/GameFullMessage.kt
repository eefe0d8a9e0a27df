package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

/**
 * Sent when the game is full; carries no data besides its type.
 */
class GameFullMessage(
    // Only has mid field
) : BaseMessage(MessageType.GAME_FULL) {
    /**
     * Only a flag of 1 is written. The type is implied by the class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class GameFullMessageCreator : Parcelable.Creator<GameFullMessage> {
        override fun createFromParcel(source: Parcel): GameFullMessage? {
            // A zero flag gives null. writeToParcel always writes 1, so its parcels give an
            // instance.
            val boolean = source.readInt()
            return if (boolean != 0) GameFullMessage() else null
        }

        override fun newArray(size: Int): Array<GameFullMessage?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR = GameFullMessageCreator()
    }
}
