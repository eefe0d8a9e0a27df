/*
 * Holds one leaderboard entry, which Gson fills from snake_case JSON keys and which can be
 * flattened into an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: each optional avatar behind an int flag, then rank, socialRank,
 * userId, username and xp.
 */
package com.priredex.draw.screens.stats.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.utils.db.models.PandaAvatar
import com.priredex.draw.utils.db.models.PandaAvatarV2

data class LeaderboardArrayModel(
    @SerializedName("panda_avatar")
    val pandaAvatar: PandaAvatar?,
    @SerializedName("panda_avatar_v2")
    val pandaAvatarV2: PandaAvatarV2?,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("social_rank")
    val socialRank: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("xp")
    val xp: Int
) : Parcelable {
    companion object {
        @JvmField val NULL_MODEL: LeaderboardArrayModel? = null
        /**
         * Placeholder entry with no avatars, zero rank, social rank and xp, and an empty id and
         * name.
         */
        @JvmField val EMPTY = LeaderboardArrayModel(null, null, 0, 0, "", "", 0)

        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardArrayModel> = object : Parcelable.Creator<LeaderboardArrayModel> {
            override fun createFromParcel(source: Parcel): LeaderboardArrayModel {
                with (source) {
                    // A flag of 0 means the avatar was written as null; any other value means the
                    // avatar's own parcel data follows.
                    val pandaAvatar = if (readInt() == 0) null else PandaAvatar.CREATOR.createFromParcel(source)
                    val pandaAvatarV2 = if (readInt() == 0) null else PandaAvatarV2.CREATOR.createFromParcel(source)
                    // Kotlin evaluates arguments left to right, so these reads consume rank,
                    // socialRank, userId, username and xp in the order they were written.
                    return LeaderboardArrayModel(pandaAvatar, pandaAvatarV2, readInt(), readInt(), readString()!!, readString()!!, readInt())
                }
            }

            override fun newArray(size: Int): Array<LeaderboardArrayModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        // writeInt(1) yields Unit, so run only places the avatar's own data right after the flag:
        // a present avatar gives 1 then its fields, and an absent one gives only 0.
        if (pandaAvatar != null) writeInt(1).run { pandaAvatar.writeToParcel(dest, flags) } else writeInt(0)
        if (pandaAvatarV2 != null) writeInt(1).run { pandaAvatarV2.writeToParcel(dest, flags) } else writeInt(0)
        writeInt(rank)
        writeInt(socialRank)
        writeString(userId)
        writeString(username)
        writeInt(xp)
    }
}
