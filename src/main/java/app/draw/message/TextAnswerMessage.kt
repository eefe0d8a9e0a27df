package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthManager
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

/**
 *
 * User sends a text guess/answer.
 *
 * Example JSON:
 * ```
 * {
 *   "ans": "elephant",
 *   "user_id": "user_def456",
 *   "msg_id": "...",
 *   "is_ack": true
 * }
 * ```
 *
 * Fields:
 * - ans: The guessed word
 * - user_id: Who's making the guess
 * - msg_id: Message ID; defaults to an ID prefix followed by the current time
 * - is_ack: Acknowledgement flag; defaults to true
 */
data class TextAnswerMessage(
    @field:SerializedName("ans")
    val answer: String,
    @field:SerializedName("user_id")
    val userId: String,
    @field:SerializedName("msg_id")
    override val msgId: String = AuthManager.getUserId() + System.currentTimeMillis(),
    @field:SerializedName("is_ack")
    val isAck: Boolean = true

) : TrackedMessage(MessageType.TEXT_ANSWER) {

    override fun describeContents(): Int = 0

    /**
     * The order answer, userId, msgId, isAck must match the creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answer)
        dest.writeString(userId)
        dest.writeString(msgId)
        // Stored as 1 or 0. On reading, any non-zero int counts as true.
        dest.writeInt(if (isAck) 1 else 0)
    }

    class TextAnswerMessageCreator : Parcelable.Creator<TextAnswerMessage> {
        override fun createFromParcel(source: Parcel): TextAnswerMessage {
            // msgId is passed explicitly, so the restored message keeps its id instead of getting
            // a new default built from the current time.
            return TextAnswerMessage(
                answer = source.readString()!!,
                userId = source.readString()!!,
                msgId = source.readString()!!,
                isAck = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TextAnswerMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TextAnswerMessageCreator()
    }
}
