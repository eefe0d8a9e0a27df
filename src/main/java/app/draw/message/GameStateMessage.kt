package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.GameStates
import com.priredex.draw.network.ws.models.Participant

/**
 *
 * Full game state snapshot.
 *
 * Fields:
 * - players: List<Participant> - Players in the game.
 * - totalRounds: Int - The total number of rounds.
 * - drawTime: Int - The drawing time.
 * - currentPlayerUId: String - The ID of the current player.
 * - scores: Map<String, Int> - Scores in the current game.
 * - currentRound: Int - The current round.
 * - currentSubRound: Int - The current sub-round.
 * - roundStartTime: Long - The time the current round started.
 * - gameState: GameStates - The overall state of the game.
 */
data class GameStateMessage(
    val players: List<Participant>,
    val totalRounds: Int,
    val drawTime: Int,
    val currentPlayerUId: String,
    val scores: Map<String,Int>,
    val currentRound: Int,
    val currentSubRound: Int,
    val roundStartTime: Long,
    val gameState: GameStates,
) : Parcelable {
    /**
     * The layout is player count, players, totalRounds, drawTime, currentPlayerUId, score count,
     * key/value pairs, currentRound, currentSubRound, roundStartTime as a long, and the state
     * name. The creator reads the same sequence, so a new field must go in the same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write players list
        dest.writeInt(players.size)
        players.forEach { it.writeToParcel(dest, 0) }

        dest.writeInt(totalRounds)
        dest.writeInt(drawTime)
        dest.writeString(currentPlayerUId)

        // Write scores map
        dest.writeInt(scores.size)
        // Each score is a key string followed by an int. For {a=3, b=5} this writes 2, a, 3, b, 5.
        scores.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeInt(value)
        }

        dest.writeInt(currentRound)
        dest.writeInt(currentSubRound)
        dest.writeLong(roundStartTime)
        dest.writeString(gameState.name)
    }

    class GameStateMessageCreator : Parcelable.Creator<GameStateMessage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): GameStateMessage? {
            // Read players list
            val playerCount = source.readInt()
            val playersList = mutableListOf<Participant>()
            repeat(playerCount) {
                playersList.add(Participant.CREATOR.createFromParcel(source))
            }

            val totalRoundsVal = source.readInt()
            val drawTimeVal = source.readInt()
            val currentPlayerUIdVal =  source.readString()!!

            // Read scores map; keys are stored as read
            val scoresCount = source.readInt()
            // LinkedHashMap keeps entries in parcel order, which is the written map's iteration
            // order.
            val scoresMap = LinkedHashMap<String?, Int>()
            repeat(scoresCount) {
                val key = source.readString()
                val value = source.readInt()
                scoresMap[key] = value
            }

            val currentRoundVal = source.readInt()
            val currentSubRoundVal = source.readInt()
            val roundStartTimeVal = source.readLong()
            // valueOf throws for a name with no GameStates constant.
            val gameStateVal = GameStates.valueOf(source.readString()!!)

            return GameStateMessage(
                players = playersList,
                totalRounds = totalRoundsVal,
                drawTime = drawTimeVal,
                currentPlayerUId = currentPlayerUIdVal,
                scores = scoresMap as Map<String, Int>,
                currentRound = currentRoundVal,
                currentSubRound = currentSubRoundVal,
                roundStartTime = roundStartTimeVal,
                gameState = gameStateVal
            )

        }

        override fun newArray(size: Int): Array<GameStateMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This class is not a BaseMessage, so no type is written, and it holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = GameStateMessageCreator()
    }
}
