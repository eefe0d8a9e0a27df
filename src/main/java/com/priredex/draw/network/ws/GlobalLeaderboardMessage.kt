/*
 * Carries leaderboard scores keyed by string and a list of GameStat records. In a parcel they
 * appear as a count-prefixed run of key/int pairs followed by a count-prefixed run of stats.
 * createFromParcel rebuilds the map as a LinkedHashMap, so entries come back in the order they
 * were written. equals, hashCode and toString are written out by hand over both properties.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.models.GameStat

data class GlobalLeaderboardMessage(
    val scores: Map<String, Int>,
    val stats: List<GameStat>
) : SocketMessage(MessageType.GLOBAL_LEADERBOARD) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalLeaderboardMessage> =
            object : Parcelable.Creator<GlobalLeaderboardMessage> {
                override fun createFromParcel(source: Parcel): GlobalLeaderboardMessage? {
                    val globalLeaderboardMessage = GlobalLeaderboardMessage(
                        LinkedHashMap<String, Int>().apply {
                            // Each entry is a string key followed by an int value; a repeated key
                            // overwrites the earlier value, so the map can come back smaller than
                            // the count.
                            repeat(source.readInt()) {
                                put(source.readString()!!, source.readInt())
                            }
                        },
                        ArrayList<GameStat>().apply {
                            repeat(source.readInt()) {
                                add(GameStat.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                    return globalLeaderboardMessage
                }

                override fun newArray(n: Int): Array<GlobalLeaderboardMessage?> = arrayOfNulls(n)
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalLeaderboardMessage) return false

        if (scores != other.scores) return false
        if (stats != other.stats) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scores.hashCode()
        result = 31 * result + stats.hashCode()
        return result
    }

    override fun toString(): String {
        return "GlobalLeaderboardMessage(scores=$scores, stats=$stats)"
    }



    /**
     * Example: scores {"a"=3} with one stat writes 1, "a", 3, 1, then that stat's own parcel data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(scores.size)
        scores.forEach { (key, value) ->
            writeString(key)
            writeInt(value)
        }
        writeInt(stats.size)
        stats.forEach { it.writeToParcel(dest, flags) }
    }
}
