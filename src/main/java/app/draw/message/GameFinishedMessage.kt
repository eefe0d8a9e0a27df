/*
 * Represents a game-finished event with no payload. It parcels as one Int used as a presence
 * marker, and the creator rebuilds the object only when that Int is nonzero.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

/**
 *
 * Sent when the game is finished; carries no data besides its type.
 */
class GameFinishedMessage(
    // Only has mid field
) : BaseMessage(MessageType.GAME_FINISHED) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class GameFinishedMessageCreator : Parcelable.Creator<GameFinishedMessage> {
        override fun createFromParcel(source: Parcel): GameFinishedMessage? {
            // The writer always puts 1 here; a parcel holding 0 at this position yields null
            // instead of an instance.
            val boolean = source.readInt()
            return if (boolean != 0) GameFinishedMessage() else null
        }

        override fun newArray(size: Int): Array<GameFinishedMessage?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR = GameFinishedMessageCreator()
    }
}
