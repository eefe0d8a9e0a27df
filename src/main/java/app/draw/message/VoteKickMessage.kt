/*
 * Names the player targeted by a vote-kick, taken from the player_id JSON field and parcelled as
 * one string.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class VoteKickMessage(
    @SerializedName("player_id")
    val userId: String
) : BaseMessage(MessageType.VOTE_KICK) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteKickMessage> = VoteKickMessageCreator()
    }

    internal class VoteKickMessageCreator : Parcelable.Creator<VoteKickMessage> {
        override fun createFromParcel(parcel: Parcel): VoteKickMessage {
            // Reads back the single string that writeToParcel wrote; a null string in the parcel
            // makes the !! throw.
            return VoteKickMessage(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VoteKickMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
    }
}
