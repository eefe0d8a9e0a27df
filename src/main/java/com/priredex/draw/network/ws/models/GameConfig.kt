/*
 * Holds a game's timing, players and round count, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must handle the fields in the same
 * order, with the players list framed by its size.
 */
package com.priredex.draw.network.ws.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameConfig(
    @SerializedName(value = "draw_time")
    val drawTime: Int = -1,
    @SerializedName(value = "play_time")
    val gamePlayTime: Int = 120,
    @SerializedName(value = "players")
    val players: List<Participant> = emptyList(),
    @SerializedName(value = "round_count")
    val roundCount: Int = -1
) : Parcelable {

    companion object {
        val EMPTY : GameConfig = GameConfig()

        @JvmField
        val CREATOR : Parcelable.Creator<GameConfig> = object : Parcelable.Creator<GameConfig> {
            override fun createFromParcel(parcel: Parcel): GameConfig {
               // Reads fields in writeToParcel's order; changing one side alone shifts every later
               // field and corrupts the result.
               return GameConfig (
                    drawTime = parcel.readInt(),
                    gamePlayTime = parcel.readInt(),
                    players = createList(parcel),
                    roundCount = parcel.readInt()
               )
            }

            private fun createList(parcel: Parcel): List<Participant> {
               // Reads the count written before the list, then that many Participants back to
               // back; a count of 0 yields an empty list.
               return (0 until parcel.readInt()).map { Participant.CREATOR.createFromParcel(parcel) }
            }

            override fun newArray(size: Int): Array<GameConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * Seconds times a Long 1000, so large values do not overflow Int; the default gamePlayTime 120
     * gives 120000, and the default drawTime -1 gives -1000.
     */
    val drawTimeInMillis get() = drawTime * 1000L
    val gamePlayTimeInMillis get() = gamePlayTime * 1000L

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(drawTime)
            writeInt(gamePlayTime)
            writeInt(players.size)
            players.forEach { it.writeToParcel(parcel, 0) }
            writeInt(roundCount)
        }
    }
}
