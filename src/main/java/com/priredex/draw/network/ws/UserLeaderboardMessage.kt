/*
 * Bundles a stats list, an xp value, a gem count and an optional reward token. The stats and xp
 * are parceled by their own Parcel code, in a fixed sequence.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.UserStat
import com.priredex.draw.network.ws.models.Xp

data class UserLeaderboardMessage(
    val stats: List<UserStat>,
    val xp: Xp,
    val gems: Int,
    val rewardToken: String?,
) : SocketMessage(MessageType.USER_LEADERBOARD) {
    companion object CREATOR : Parcelable.Creator<UserLeaderboardMessage> {
        override fun createFromParcel(parcel: Parcel): UserLeaderboardMessage = UserLeaderboardMessage(
            MutableList(parcel.readInt()) { UserStat.CREATOR.createFromParcel(parcel) },
            Xp.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<UserLeaderboardMessage?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stats.size)
        stats.forEach { it.writeToParcel(dest, flags) }
        xp.writeToParcel(dest, flags)
        dest.writeInt(gems)
        // A null token is written and read back as null.
        dest.writeString(rewardToken)
    }
}
