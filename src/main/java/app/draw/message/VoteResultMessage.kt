/*
 * Carries the candidate id of a vote result and parcels it as a single string.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType

data class VoteResultMessage(
    val candidateId: String
) : BaseMessage(MessageType.VOTE_RESULT) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteResultMessage> = VoteResultMessageCreator()
    }

    internal class VoteResultMessageCreator : Parcelable.Creator<VoteResultMessage> {
        override fun createFromParcel(parcel: Parcel): VoteResultMessage {
            // Mirrors the single writeString in writeToParcel; the !! throws if that string is
            // null.
            return VoteResultMessage(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VoteResultMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only this field is written, so createFromParcel expects exactly one string.
        parcel.writeString(candidateId)
    }
}
