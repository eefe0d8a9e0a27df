/*
 * Wraps a leaderboard snapshot, made of its last update time and the ordered entries, for Gson
 * parsing and Parcel transfer. The parcel holds the time as a long, then an entry count, then each
 * entry in list order as written by LeaderboardArrayModel.
 */
package com.priredex.draw.screens.stats.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeaderboardModel(
    @SerializedName("last_update_time")
    val lastUpdatedTime: Long,
    @SerializedName("leaderboard")
    val leaderboardArray: List<LeaderboardArrayModel>
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LeaderboardModel> = object : Parcelable.Creator<LeaderboardModel> {
            override fun createFromParcel(source: Parcel): LeaderboardModel {
                // The stored count drives repeat, so exactly as many entries are read as were
                // written; a count of 0 gives an empty list.
                return LeaderboardModel(source.readLong(), mutableListOf<LeaderboardArrayModel>().apply {
                    repeat(source.readInt()) {
                        add(LeaderboardArrayModel.CREATOR.createFromParcel(source))
                    }
                })
            }
            override fun newArray(size: Int): Array<LeaderboardModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lastUpdatedTime)
        leaderboardArray.run {
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        }
    }
}
