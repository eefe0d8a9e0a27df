/*
 * Holds the same word list and user id as the CHOOSE message, plus a countdown in seconds taken
 * from the JSON key "time_left", under the CHOOSE_SYNC type. It is parcelled in the fixed order
 * list, id, seconds.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class ChooseWordSyncMessage(
    @SerializedName("words")
    val words: List<String>,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("time_left")
    val timeLeftInSeconds: Int
) : BaseMessage(MessageType.CHOOSE_SYNC) {
    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeStringList(words)
        writeString(userId)
        // The seconds go last, matching readInt() as the final read in createFromParcel.
        writeInt(timeLeftInSeconds)
    }

    companion object CREATOR : Parcelable.Creator<ChooseWordSyncMessage> {
        @JvmField
        val EMPTY = ChooseWordSyncMessage(emptyList(), "", 0)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ChooseWordSyncMessage(
                createStringArrayList()!!,
                readString()!!,
                readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ChooseWordSyncMessage>(size)
    }
}
