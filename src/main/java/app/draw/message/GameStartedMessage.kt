/*
 * Bundles a game ID with its GameConfig and parcels them in sequence: the ID string first, then
 * the config in its own format through its writeToParcel.
 */
package app.draw.message

import android.os.Parcel
import android.os.Parcelable
import com.priredex.draw.network.ws.MessageType
import com.priredex.draw.network.ws.models.GameConfig

/**
 *
 * Sent when game starts. Contains the game ID and game configuration.
 */
data class GameStartedMessage(
    val gameId: String,
    val gameConfig: GameConfig
) : BaseMessage(MessageType.GAME_STARTED) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        // The nested config is written with flags 0 and read back by GameConfig.CREATOR right
        // after the ID. Both sides must keep this order, and GameConfig's own read and write must
        // match.
        gameConfig.writeToParcel(dest, 0)
    }

    class GameStartedMessageCreator : Parcelable.Creator<GameStartedMessage> {
        override fun createFromParcel(source: Parcel): GameStartedMessage {
            return GameStartedMessage(
                gameId = source.readString()!!,
                gameConfig = GameConfig.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<GameStartedMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = GameStartedMessageCreator()
    }

}
