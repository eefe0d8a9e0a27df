/*
 * Packs a round's opening state into one Parcelable so it can be passed whole: the words to pick
 * from, who picks and the time limit, the starting scores and the config. For reconnects it also
 * holds the current state and the play, draw and choose sync messages, each defaulting to its
 * EMPTY value.
 */
package com.priredex.draw.utils.modals

import android.os.Parcelable
import app.auth.AuthManager
import app.draw.message.ChooseWordSyncMessage
import app.draw.message.DrawSyncMessage
import app.draw.message.PlaySyncMessage
import com.priredex.draw.network.ws.GameStates
import com.priredex.draw.network.ws.models.GameConfig
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FirstRoundMessage(
    var currentGameId: String = "",
    var round: Int = 0,
    var wordsToChoose: List<String> = mutableListOf(),
    var choosingUserId: String = "",
    var chooseTime: Long = 0,
    var initialScoreMap: Map<String, Int> = mapOf(),
    var gameConfig: GameConfig = GameConfig(),
    var isReconnect: Boolean = false,
    var currentGameState: GameStates = GameStates.CREATED,
    var playMessage: PlaySyncMessage = PlaySyncMessage.EMPTY,
    var drawMessage: DrawSyncMessage = DrawSyncMessage.EMPTY,
    var chooseMessage: ChooseWordSyncMessage = ChooseWordSyncMessage.EMPTY,

    ) : Parcelable {
    /**
     * True only for the exact id "matchmaking"; the default empty id gives false.
     */
    val isMatchMakingGame get() = currentGameId == "matchmaking"

    /**
     * The custom getter re-checks AuthManager on each read rather than storing a result.
     */
    val amITheCurrentPlayer get() = AuthManager.isCurrentUser(choosingUserId)
}
