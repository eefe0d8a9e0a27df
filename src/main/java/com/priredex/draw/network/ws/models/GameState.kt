/*
 * Snapshot of a running game as decoded by Gson from the server's JSON: round progress, players,
 * current player, scores and the current phase.
 */
package com.priredex.draw.network.ws.models

import com.priredex.draw.network.ws.GameStates
import com.google.gson.annotations.SerializedName

/**
 * round and subRound come from cur_round and cur_sub_round; state decodes from the numeric strings
 * declared in GameStates.
 */
data class GameState(
    @SerializedName(value = "cur_round")
    val round: Int,
    @SerializedName(value = "cur_sub_round")
    val subRound : Int,
    @SerializedName(value = "players")
    val players: List<Participant>,
    @SerializedName(value = "draw_time")
    val drawTime: Int,
    @SerializedName(value = "cur_player")
    val currentPlayer: String,
    @SerializedName(value = "round_start")
    val roundStartedTime: Long,
    @SerializedName(value = "scores")
    val scores: Map<String, Int> = emptyMap(),
    @SerializedName(value = "round_count")
    val roundCount: Int,
    @SerializedName(value = "state")
    val state: GameStates = GameStates.CREATED
) {
    /**
     * Zeroes every number, leaves currentPlayer blank and holds no players or scores, in the
     * CREATED phase.
     */
    companion object {
        val EMPTY = GameState(
            round = 0,
            subRound = 0,
            players = emptyList(),
            drawTime = 0,
            currentPlayer = "",
            roundStartedTime = 0,
            scores = emptyMap(),
            roundCount = 0,
            state = GameStates.CREATED
        )
    }
}
