/*
 * Room creation body; with no arguments it gives a private "classic" room at version 2.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

data class CreateRoomRequestBody(
    @SerializedName("is_public") val isPublic: Boolean = false,
    @SerializedName("game_mode") val gameMode: String = "classic",
    @SerializedName("version") val version: Int = 2
)
