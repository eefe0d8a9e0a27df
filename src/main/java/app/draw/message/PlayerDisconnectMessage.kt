/*
 * Names the user who left, by the id under "uid", in a PLAYER_DISCONNECT message whose parcel is
 * that single string.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

data class PlayerDisconnectMessage(
    @SerializedName("uid")
    val userId: String
) : BaseMessage(MessageType.PLAYER_DISCONNECT) {
    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.writeString(userId)

    companion object CREATOR : Parcelable.Creator<PlayerDisconnectMessage> {
        // Throws if the parcel holds a null string, rather than building a message with no id.
        override fun createFromParcel(parcel: Parcel) =
            PlayerDisconnectMessage(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PlayerDisconnectMessage>(size)
    }
}
