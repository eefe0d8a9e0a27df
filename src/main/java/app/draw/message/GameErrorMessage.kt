/*
 * Carries a game error text and stores it in a Parcel as a single String, which the nested creator
 * reads back.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

/**
 *
 * Sent when a game-level error occurs.
 *
 * Example JSON:
 * ```
 * {
 *   "game_message": "..."
 * }
 * ```
 */
class GameErrorMessage(
    @field:SerializedName("game_message")
    val errorMessage: String
) : BaseMessage(MessageType.GAME_ERROR) {

    /**
     * Only the text is written. The type is fixed by the constructor, so the creator does not need
     * it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorMessage)
    }

    class GameErrorMessageCreator : Parcelable.Creator<GameErrorMessage> {
        override fun createFromParcel(source: Parcel): GameErrorMessage? {
            return GameErrorMessage(source.readString()!!)
        }

        override fun newArray(size: Int): Array<GameErrorMessage?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR = GameErrorMessageCreator()
    }
}
