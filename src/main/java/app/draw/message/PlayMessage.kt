/*
 * Carries a play round's guess time, user id, answer hash, salt and word hint, mapped from JSON by
 * Gson and parcelled by hand. writeToParcel and PlayMessageCreator use the same order: the time
 * int, the three strings, then the WordHint, so changing one side alone breaks reading.
 */
package app.draw.message

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.WordHint

data class PlayMessage(
    @SerializedName("guess_time")
    val timeInSeconds: Int,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("hash")
    val answerHash: String,
    @SerializedName("salt")
    val salt: String,
    @SerializedName("w_hint")
    val wordHint: WordHint
) : BaseMessage(MessageType.PLAY) {
    override fun writeToParcel(parcel: Parcel, parcelFlags: Int) {
        parcel.run {
            writeInt(timeInSeconds)
            writeString(userId)
            writeString(answerHash)
            writeString(salt)
            // WordHint writes its own fields here and is read back through parcelableCreator in
            // the creator.
            wordHint.writeToParcel(this, 0)
        }
    }

    class PlayMessageCreator : Parcelable.Creator<PlayMessage> {
        override fun createFromParcel(parcel: Parcel): PlayMessage {
            // Each readString()!! throws NullPointerException if the parcel holds a null string at
            // that spot; writeToParcel never writes one because the fields are non-null.
            return PlayMessage(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<WordHint>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlayMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PlayMessageCreator()
    }
}
