/*
 * Carries a ban notice's title and description as a Parcelable message of type PLAYER_BAN.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

class PlayerBanMessage(val title: String, val description: String) :
    BaseMessage(MessageType.PLAYER_BAN) {

    /**
     * Private, so the class is rebuilt from a parcel only through CREATOR.
     */
    private class PlayerBanMessageCreator : Parcelable.Creator<PlayerBanMessage> {
        override fun createFromParcel(parcel: Parcel): PlayerBanMessage {
            // Reads title then description, the order writeToParcel writes them; a null string
            // throws NullPointerException through !!.
            return PlayerBanMessage(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlayerBanMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(description)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlayerBanMessage> = PlayerBanMessageCreator()
    }
}
