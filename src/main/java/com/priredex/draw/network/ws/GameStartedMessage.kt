/*
 * Announces a started game with its id and GameConfig, parcelled as the id string followed by the
 * config's own parcel data. The data class equality covers both fields.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.models.GameConfig

data class GameStartedMessage(
    val gameId: String,
    val gameConfig: GameConfig
) : SocketMessage(MessageType.GAME_STARTED) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameStartedMessage> =
            object : Parcelable.Creator<GameStartedMessage> {
                override fun createFromParcel(source: Parcel): GameStartedMessage? {
                    // Reads the id before handing off to GameConfig.CREATOR, matching the write
                    // order; a null id string throws from the !!.
                    val gameStartedMessage = GameStartedMessage(
                        source.readString()!!,
                        GameConfig.CREATOR.createFromParcel(source)
                    )
                    return gameStartedMessage
                }

                override fun newArray(n: Int): Array<GameStartedMessage?> = arrayOfNulls(n)
            }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(gameId)
        gameConfig.writeToParcel(dest, flags)
    }
}
