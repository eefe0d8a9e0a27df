/*
 * Room creation response read from JSON with defaults for every field; room_state becomes a
 * LobbyState that defaults to LOBBY. It inherits ApiResponse's error text and network state.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class CreateRoomResponse(
    @SerializedName("created_by") val createdBy: String = "",
    @SerializedName("game_id") val gameId: String = "",
    @SerializedName("is_public") val isPublic: Boolean = false,
    @SerializedName("label") val label: String = "",
    @SerializedName("room_state") val state: LobbyState = LobbyState.LOBBY,
    @SerializedName("round_count") val roundCount: Int = 0,
    @SerializedName("game_mode") val gameMode: String = "",
) : ApiResponse()
