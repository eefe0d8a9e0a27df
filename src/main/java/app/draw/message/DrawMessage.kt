/*
 * Pairs the word a user is to draw ("word") with that user's id ("uid") under the DRAW type. The
 * word is parcelled first, then the id.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class DrawMessage(
    @SerializedName("word")
    val subjectToDraw: String,
    @SerializedName("uid")
    val userId: String
) : BaseMessage(MessageType.DRAW) {
    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeString(subjectToDraw)
        writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<DrawMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates arguments left to right, so the first readString fills
            // subjectToDraw and the second fills userId. A null from either one throws.
            DrawMessage(readString()!!, readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<DrawMessage>(size)
    }
}
