/*
 * Gson model for a player JSON object with connection state and kind; user_id defaults to 0 when a
 * direct call omits it.
 */
package com.priredex.draw.network.ws.models

import com.google.gson.annotations.SerializedName

data class Playerdsfs (
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("user_id")
    val user_id: Int = 0,
    @SerializedName("connected")
    val connected: Boolean,
    @SerializedName("kind")
    val kind: String
)
