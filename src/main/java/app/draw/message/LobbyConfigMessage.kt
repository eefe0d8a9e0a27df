/*
 * Carries a lobby's RoomConfig, read from JSON under config, and hands parceling entirely to
 * RoomConfig's own format.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.RoomConfig
import com.google.gson.annotations.SerializedName

data class LobbyConfigMessage(
    @SerializedName("config")
    val roomConfig: RoomConfig
) : BaseMessage(MessageType.LOBBY_CONFIG) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LobbyConfigMessage> = LobbyConfigMessageCreator()
    }

    internal class LobbyConfigMessageCreator : Parcelable.Creator<LobbyConfigMessage> {
        override fun createFromParcel(parcel: Parcel): LobbyConfigMessage {
            // Nothing comes before the config in the parcel, so RoomConfig's creator reads from
            // the current position exactly what the nested writeToParcel call wrote.
            val config = RoomConfig.CREATOR.createFromParcel(parcel)
            return LobbyConfigMessage(
                roomConfig = config
            )
        }

        override fun newArray(size: Int): Array<LobbyConfigMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested write is given 0 as its flags, not the flags passed in.
        roomConfig.writeToParcel(parcel, 0)
    }
}
