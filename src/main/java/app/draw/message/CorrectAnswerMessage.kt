/*
 * Reports a user's correct answer, with the score increase, a message id and an acknowledgement
 * flag, as a TrackedMessage of type CORRECT_ANSWER.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class CorrectAnswerMessage(
    @SerializedName("uid")
    val userId: String,
    @SerializedName("score")
    val scoreInc: Int,
    @SerializedName("msg_id")
    override val msgId: String,
    @SerializedName("is_ack")
    val isAck: Boolean
) : TrackedMessage(
    MessageType.CORRECT_ANSWER
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel all ignore it,
     * and a copy rebuilt from a parcel starts as false.
     */
    var pending = false
    /**
     * Writes only these four fields in place of TrackedMessage's layout of type, id and
     * ackRequired. isAck is written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(userId)
        writeInt(scoreInc)
        writeString(msgId)
        writeInt(if (isAck) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CorrectAnswerMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads the fields back in write order, and any nonzero int counts as true.
            CorrectAnswerMessage(readString()!!, readInt(), readString()!!, readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<CorrectAnswerMessage>(size)
    }
}
