/*
 * Carries the round end time as a long, taken from the JSON key "round_end_time" and parcelled as
 * a single long.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data class equality covers roundEndTime only, because the type inherited from the parent is not
 * a constructor property here.
 */
data class RoundEndTimeMessage(
    @SerializedName("round_end_time")
    val roundEndTime: Long,
) : SocketMessage(MessageType.ROUND_END_TIME) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roundEndTime)
    }

    companion object {
        @JvmField
        val CREATOR = RoundEndTimeMessageCreator()
    }

    class RoundEndTimeMessageCreator : Parcelable.Creator<RoundEndTimeMessage> {

        override fun createFromParcel(parcel: Parcel): RoundEndTimeMessage {
            return RoundEndTimeMessage(
                roundEndTime = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RoundEndTimeMessage?> {
            return arrayOfNulls(size)
        }
    }
}
