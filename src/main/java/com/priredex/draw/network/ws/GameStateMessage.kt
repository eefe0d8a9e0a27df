/*
 * Snapshot of a game's players, rounds, timing, scores and server state. @Parcelize generates its
 * Parcelable code from the constructor properties, so their order sets the parcel layout.
 */
package com.priredex.draw.network.ws

import android.os.Parcelable
import com.priredex.draw.network.ws.models.Participant
import kotlinx.parcelize.Parcelize

@Parcelize
data class GameStateMessage(
    val players: List<Participant>,
    val totalRounds: Int,
    val drawTime: Int,
    val currentPlayerUId: String,
    val scores: MutableMap<String, Int>,
    val currentRound: Int,
    val currentSubRound: Int,
    val roundStartTime: Long,
    val serverGameState: ServerGameStates,
    val wordHintAvailable: Boolean
) : Parcelable
