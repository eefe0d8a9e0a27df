/*
 * Carries a list of candidate words together with a user id under the CHOOSE type. It is read from
 * the JSON keys "words" and "uid" and flattened into a Parcel to pass between Android components.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class ChooseWordMessage(
    @SerializedName("words")
    val words: List<String>,
    @SerializedName("uid")
    val userId: String
) : BaseMessage(MessageType.CHOOSE) {
    /**
     * Writes the list before the id, and createFromParcel reads them in that same order, so both
     * sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeStringList(words)
        writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<ChooseWordMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The !! makes reading throw if the parcel holds a null list or id.
            ChooseWordMessage(
                createStringArrayList()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ChooseWordMessage>(size)
    }
}
