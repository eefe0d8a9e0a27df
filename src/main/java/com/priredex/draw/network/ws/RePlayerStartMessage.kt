/*
 * Carries a replay-start event with a duration and a game id. Gson fills them from the JSON keys
 * "duration" and "gid", and the parcel holds them as a long followed by a string.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RePlayerStartMessage(
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("gid")
    val gameId: String,
) : SocketMessage(MessageType.REPLAYER_START) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(duration)
        parcel.writeString(gameId)
    }

    companion object {
        @JvmField
        val CREATOR = RePlayerStartMessageCreator()
    }

    class RePlayerStartMessageCreator : Parcelable.Creator<RePlayerStartMessage> {
        /**
         * Reads the fields in the same order writeToParcel wrote them. If a null game id was
         * written, the !! throws.
         */
        override fun createFromParcel(parcel: Parcel): RePlayerStartMessage {
            return RePlayerStartMessage(
                duration = parcel.readLong(),
                gameId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RePlayerStartMessage?> {
            return arrayOfNulls(size)
        }
    }
}
