/*
 * Carries a play sync with the seconds left, user id, answer hash, salt and word hint, mapped from
 * JSON by Gson and passed as a Parcelable. Its parcel layout matches PlayMessage: one int, three
 * strings, then the WordHint, and writeToParcel and the private creator must keep that same order.
 */
package app.draw.message

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.WordHint

data class PlaySyncMessage(
    @SerializedName("time_left")
    val timeLeftInSeconds: Int,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("hash")
    val answerHash: String,
    @SerializedName("salt")
    val salt: String,
    @SerializedName("w_hint")
    val wordHint: WordHint,
) : BaseMessage(MessageType.PLAY_SYNC) {
    private class PlaySyncMessageCreator : Parcelable.Creator<PlaySyncMessage> {
        override fun createFromParcel(parcel: Parcel): PlaySyncMessage {
            // A null string where a field is expected makes readString()!! throw
            // NullPointerException.
            return PlaySyncMessage(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<WordHint>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlaySyncMessage?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(timeLeftInSeconds)
            writeString(userId)
            writeString(answerHash)
            writeString(salt)
            // The WordHint goes last, matching the creator, which reads it after the three
            // strings.
            wordHint.writeToParcel(this, 0)
        }

    }

    companion object {

        /**
         * EMPTY has zero seconds left, empty strings and WordHint.EMPTY; NONE is a nullable
         * constant that is always null.
         */
        val EMPTY = PlaySyncMessage(0, "", "", "", WordHint.EMPTY)
        val NONE: PlaySyncMessage? = null

        @JvmField
        val CREATOR: Parcelable.Creator<PlaySyncMessage> = PlaySyncMessageCreator()
    }
}
