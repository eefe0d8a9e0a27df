/*
 * Carries a user's list of stats and an Xp record. The parcel holds the list size, then each
 * UserStat, then the Xp, with no field markers in between. Reads must follow that exact order, and
 * the Xp is read only after the loop has consumed every stat.
 */
package app.draw.message

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.UserStat
import com.priredex.draw.network.ws.models.Xp

data class UserLeaderboardMessage(
    val stats: List<UserStat>,
    val xp: Xp
) : BaseMessage(MessageType.USER_LEADERBOARD) {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLeaderboardMessage> = UserLeaderboardMessageCreator()
    }

    internal class UserLeaderboardMessageCreator : Parcelable.Creator<UserLeaderboardMessage> {
        override fun createFromParcel(parcel: Parcel): UserLeaderboardMessage {
            val size = parcel.readInt()
            val gameStats = ArrayList<UserStat>(size)
            repeat(size) {
                // parcelableCreator looks up UserStat's Parcelable creator from its type. Each
                // call reads one of the stats that the loop in writeToParcel wrote.
                gameStats.add(parcelableCreator<UserStat>().createFromParcel(parcel))
            }
            val xp = Xp.CREATOR.createFromParcel(parcel)
            return UserLeaderboardMessage(
                stats = gameStats,
                xp = xp
            )
        }

        override fun newArray(size: Int): Array<UserLeaderboardMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stats.size)
        stats.forEach {
            it.writeToParcel(parcel, 0)
        }
        xp.writeToParcel(parcel, 0)
    }
}
