/*
 * Wraps one Participant under the PLAYER_CONNECT type, read from the JSON key "player".
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.Participant
import com.google.gson.annotations.SerializedName

data class PlayerConnectMessage(
    @SerializedName("player")
    val participant: Participant
) : BaseMessage(MessageType.PLAYER_CONNECT) {
    /**
     * Adds nothing of its own to the parcel: its contents are exactly Participant's, written with
     * flags 0. That is why the creator below can hand the parcel straight to Participant.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) = participant.writeToParcel(parcel, 0)

    companion object CREATOR : Parcelable.Creator<PlayerConnectMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PlayerConnectMessage(
                Participant.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PlayerConnectMessage>(size)
    }
}
