/*
 * Carries the lobby's participant list, admin and room configuration, read from JSON through Gson
 * field names and passed between Android components as a Parcelable. writeToParcel and the private
 * creator must agree on one field order: the participant count, each participant, the admin, then
 * the config, or every later field is read from the wrong bytes.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.RoomConfig

data class LobbyStateMessage(
    @SerializedName("participants")
    val participants: List<Participant>,
    @SerializedName("admin")
    val admin: Participant,
    @SerializedName("config")
    val roomConfig: RoomConfig
) : BaseMessage(MessageType.LOBBY_STATE) {
    private class LobbyStateMessageCreator : Parcelable.Creator<LobbyStateMessage> {
        override fun createFromParcel(parcel: Parcel): LobbyStateMessage {
            // The count written first sets how many participant records to read; for two
            // participants the parcel holds 2, two participant records, then the admin and the
            // config.
            val count = parcel.readInt()
            val participants = ArrayList<Participant>(count).apply {
                for (i in 0 until count) {
                    add(Participant.CREATOR.createFromParcel(parcel))
                }
            }

            return LobbyStateMessage(
                participants, Participant.CREATOR.createFromParcel(parcel),
                RoomConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LobbyStateMessage?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * parcelFlags is not passed on; each nested object is written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        parcel.writeInt(participants.size)
        participants.forEach {
            it.writeToParcel(parcel, 0)
        }

        admin.writeToParcel(parcel, 0)
        roomConfig.writeToParcel(parcel, 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LobbyStateMessage> = LobbyStateMessageCreator()
    }
}
