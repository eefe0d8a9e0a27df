package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

/**
 * Game sync message; carries no data besides its type.
 *
 */
class GameSyncMessage(
    // Only has mid field (no other data)
) : BaseMessage(MessageType.GAME_SYNC) {
    /**
     * Writes only a presence flag of 1. There is no type and no other field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class GameSyncMessageCreator : Parcelable.Creator<GameSyncMessage> {
        override fun createFromParcel(source: Parcel): GameSyncMessage? {
            // A zero flag gives null. Otherwise an empty instance is returned.
            val game = source.readInt()
            return if (game != 0) GameSyncMessage() else null
        }

        override fun newArray(size: Int): Array<GameSyncMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = GameSyncMessageCreator()
    }
}
