/*
 * Tells which reaction a user sent, under the REACTION type. Unlike the other messages here, the
 * user id comes from the JSON key "user_id", not "uid".
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class ReactionMessage(
    @SerializedName("reaction_id")
    val reactionId: String,
    @SerializedName("user_id")
    val userId: String
) : BaseMessage(MessageType.REACTION) {
    /**
     * The order is reaction id, then user id. createFromParcel reads the two strings back in that
     * order, so changing either side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeString(reactionId)
        writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<ReactionMessage> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ReactionMessage(
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ReactionMessage>(size)
    }
}
