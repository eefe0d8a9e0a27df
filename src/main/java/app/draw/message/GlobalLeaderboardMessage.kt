/*
 * Carries global leaderboard data, a map of string keys to scores and a list of GameStat, and
 * converts it to and from an Android Parcel. writeToParcel writes each collection as its size
 * followed by its entries, and the creator reads them back in that same order, so the two sides
 * must change together.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.GameStat

data class GlobalLeaderboardMessage(
    val scores: Map<String, Int>,
    val stats: List<GameStat>
) : BaseMessage(MessageType.GLOBAL_LEADERBOARD) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalLeaderboardMessage> = GlobalLeaderboardMessageCreator()
    }

    internal class GlobalLeaderboardMessageCreator : Parcelable.Creator<GlobalLeaderboardMessage> {
        override fun createFromParcel(parcel: Parcel): GlobalLeaderboardMessage {
            val scoreSize = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, so the score map
            // iterates the same way after the round trip.
            val gameScores = LinkedHashMap<String, Int>(scoreSize)
            repeat(scoreSize) {
                gameScores[parcel.readString()!!] = parcel.readInt()
            }
            val statsSize = parcel.readInt()
            val gameStats = ArrayList<GameStat>(statsSize)
            repeat(statsSize) {
                gameStats.add(GameStat.CREATOR.createFromParcel(parcel))
            }
            return GlobalLeaderboardMessage(
                scores = gameScores,
                stats = gameStats
            )
        }

        override fun newArray(size: Int): Array<GlobalLeaderboardMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(scores.size)
        for ((key, value) in scores) {
            parcel.writeString(key)
            parcel.writeInt(value)
        }

        parcel.writeInt(stats.size)
        stats.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
