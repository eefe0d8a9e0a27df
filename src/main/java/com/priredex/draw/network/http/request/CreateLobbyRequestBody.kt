/*
 * Request body for creating a lobby for a game; maxPlayers defaults to null.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class CreateLobbyRequestBody(
    @SerializedName("game_id") val gameId: String,
    @SerializedName("max_players") val maxPlayers: Int? = null
)
