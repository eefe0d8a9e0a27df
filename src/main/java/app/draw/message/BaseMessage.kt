package app.draw.message

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.google.gson.annotations.SerializedName

/**
 * Base class for WebSocket message types.
 *
 * Implements [Parcelable]; the base class writes only its [type].
 *
 * @property type The [MessageType] identifying what kind of message this is.
 */
@SuppressLint("ParcelCreator")
open class BaseMessage(
    @field:SerializedName("mid")
    open val type: MessageType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the enum constant's name, so renaming a MessageType constant makes parcels
        // holding the old name unreadable.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseMessage> {
            override fun createFromParcel(parcel: Parcel): BaseMessage {
                // valueOf throws IllegalArgumentException for a name with no matching constant.
                return BaseMessage(MessageType.valueOf(parcel.readString()!!))
            }
            override fun newArray(size: Int): Array<BaseMessage?> = arrayOfNulls(size)
        }
    }
}
