/*
 * Room settings of round count, draw time in seconds and play time, mapped from JSON by Gson and
 * parcelled as three ints in declaration order.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomConfig(
    @SerializedName("round_count")
    val roundCount: Int,
    @SerializedName("draw_time")
    val drawTimeInSecs: Int,
    @SerializedName("play_time")
    val playTime: Int = 120
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roundCount)
        parcel.writeInt(drawTimeInSecs)
        parcel.writeInt(playTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Preset of 3 rounds, 45 seconds of drawing and a play time of 45, which differs from the
         * constructor default of 120 used when playTime is left out of a direct call.
         */
        val DEFAULT = RoomConfig(
            3,
            45,
            45
        )

        @JvmField
        val CREATOR: Parcelable.Creator<RoomConfig> = object : Parcelable.Creator<RoomConfig> {
            override fun createFromParcel(parcel: Parcel): RoomConfig {
                return RoomConfig(parcel)
            }

            override fun newArray(size: Int): Array<RoomConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
