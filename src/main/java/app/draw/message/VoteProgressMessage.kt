/*
 * Reports a vote-kick's progress: the number of players, the votes cast so far, who voted and who
 * may be kicked. The parcel layout is two ints followed by two strings.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

data class VoteProgressMessage(
        val totalPlayerCount: Int,
        val currentVoteCount: Int,
        val voterId: String,
        val kickCandidateId: String
) : BaseMessage(MessageType.VOTE_KICK_PROGRESS) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteProgressMessage> = VoteProgressMessageCreator()
    }

    internal class VoteProgressMessageCreator : Parcelable.Creator<VoteProgressMessage> {
        override fun createFromParcel(parcel: Parcel): VoteProgressMessage {
            // The named arguments are evaluated top to bottom, so totalPlayerCount takes the first
            // int and voterId the first string, as writeToParcel writes them. Swapping either pair
            // would silently exchange the values.
            return VoteProgressMessage(
                    totalPlayerCount = parcel.readInt(),
                    currentVoteCount = parcel.readInt(),
                    voterId = parcel.readString()!!,
                    kickCandidateId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VoteProgressMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalPlayerCount)
        parcel.writeInt(currentVoteCount)
        parcel.writeString(voterId)
        parcel.writeString(kickCandidateId)
    }
}
