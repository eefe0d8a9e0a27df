/*
 * Carries the single chosen word, from the JSON key "word", under the SELECT_WORD type. The parcel
 * holds just that string.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class SelectWordMessage(
    @SerializedName("word")
    val selectedWord: String
) : BaseMessage(MessageType.SELECT_WORD) {
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeString(selectedWord)

    companion object CREATOR : Parcelable.Creator<SelectWordMessage> {
        // Throws if the parcel holds a null string, instead of building a message with no word.
        override fun createFromParcel(parcel: Parcel) =
            SelectWordMessage(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SelectWordMessage>(size)
    }
}
