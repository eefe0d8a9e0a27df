/*
 * Carries the fields for creating a game, each mapped by @SerializedName to its snake_case JSON
 * key; timeLimit is the only nullable field.
 */
package com.priredex.draw.network.http.request

import com.google.gson.annotations.SerializedName

class CreateGameRequestBody(
    @SerializedName("logo")
    val logo: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("passcode")
    val passcode: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("time_limit")
    val timeLimit: Int?,
    @SerializedName("rounds")
    val rounds: Int,
)
