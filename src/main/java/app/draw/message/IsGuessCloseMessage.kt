/*
 * Wraps one line of text that arrives under the game_message JSON field and is parcelled as a
 * single string.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class IsGuessCloseMessage(
    @SerializedName("game_message")
    val message: String
): BaseMessage(MessageType.IS_GUESS_CLOSE) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsGuessCloseMessage> = IsGuessCloseMessageCreator()
    }

    internal class IsGuessCloseMessageCreator : Parcelable.Creator<IsGuessCloseMessage> {
        override fun createFromParcel(parcel: Parcel): IsGuessCloseMessage {
            // This single read mirrors the one write below. A null string in the parcel makes the
            // !! throw NullPointerException instead of building a message.
            return IsGuessCloseMessage(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IsGuessCloseMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }
}
