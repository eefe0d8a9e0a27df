/*
 * Tells which user is choosing and for how many seconds. Gson fills it from the uid and time
 * fields, and the parcel stores the id string first and then the int.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class IsChoosingMessage(
    @SerializedName("uid")
    val userId: String,
    @SerializedName("time")
    val timeInSeconds: Int
) : BaseMessage(MessageType.IS_CHOOSING) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsChoosingMessage> = IsChoosingMessageCreator()
    }

    internal class IsChoosingMessageCreator : Parcelable.Creator<IsChoosingMessage> {
        override fun createFromParcel(parcel: Parcel): IsChoosingMessage {
            // Reads the string before the int, in the order writeToParcel writes them; the !!
            // throws if the parcel holds a null string.
            return IsChoosingMessage(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<IsChoosingMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(timeInSeconds)
    }
}
