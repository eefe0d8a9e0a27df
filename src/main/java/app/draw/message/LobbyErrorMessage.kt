/*
 * Holds the reason text for a lobby error and parcels it as one string.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

data class LobbyErrorMessage(
    val reason: String
) : BaseMessage(MessageType.LOBBY_ERROR) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LobbyErrorMessage> = LobbyErrorMessageCreator()
    }

    internal class LobbyErrorMessageCreator : Parcelable.Creator<LobbyErrorMessage> {
        override fun createFromParcel(parcel: Parcel): LobbyErrorMessage {
            // Because of the !!, a parcel holding a null string throws instead of producing a
            // message with no reason.
            return LobbyErrorMessage(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LobbyErrorMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
    }
}
