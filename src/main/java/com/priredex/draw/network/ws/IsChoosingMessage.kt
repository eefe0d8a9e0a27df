/*
 * Carries a socket message of type IS_CHOOSING holding a user id and a time in seconds, which Gson
 * reads from the JSON keys "uid" and "time". The message can be passed between Android components
 * as a Parcelable.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IsChoosingMessage(
    @SerializedName("uid")
    val userId: String,
    @SerializedName("time")
    val timeInSeconds: Int
) : SocketMessage(MessageType.IS_CHOOSING) {
    /**
     * Writes the id and then the time, and createFromParcel must read them back in that same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeInt(timeInSeconds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsChoosingMessage> = object : Parcelable.Creator<IsChoosingMessage> {
            override fun createFromParcel(parcel: Parcel): IsChoosingMessage = IsChoosingMessage(
                parcel.readString()!!,
                parcel.readInt()
            )
            override fun newArray(size: Int): Array<IsChoosingMessage?> = arrayOfNulls(size)
        }
    }
}
