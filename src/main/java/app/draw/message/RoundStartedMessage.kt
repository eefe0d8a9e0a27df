/*
 * Announces a new round under the NEW_ROUND type, with the round and sub-round numbers from
 * "cur_round" and "cur_sub_round" and a user id from "uid".
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class RoundStartedMessage(
    @SerializedName("cur_round")
    val round: Int,
    @SerializedName("cur_sub_round")
    val subRound: Int,
    @SerializedName("uid")
    val userId: String
) : BaseMessage(MessageType.NEW_ROUND) {
    /**
     * The parcel layout is round, subRound, userId. For example, round 2, sub-round 3 and "u1" are
     * written as 2, 3, "u1". The two ints must be read in that order, or they swap silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(round)
        writeInt(subRound)
        writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<RoundStartedMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            RoundStartedMessage(
                readInt(),
                readInt(),
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RoundStartedMessage>(size)
    }
}
