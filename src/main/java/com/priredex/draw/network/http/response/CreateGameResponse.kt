/*
 * Game creation response in which every field has a default: strings are empty, rounds is 0 and
 * timeLimitInSeconds is 30, so constructing it with no arguments yields a placeholder game. It
 * inherits the error text and network state from ApiResponse.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

class CreateGameResponse(
    @SerializedName("created_at") val createdAt: String? = "",
    @SerializedName("created_by") val createdBy: String? = "",
    @SerializedName("game_id") val gameId: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("passcode") val passcode: String? = "",
    @SerializedName("publish_at") val publishAt: String? = "",
    @SerializedName("published_at") val publishedAt: String? = "",
    @SerializedName("rounds") val rounds: Int = 0,
    @SerializedName("state") val gameState: String? = "",
    @SerializedName("time_limit") val timeLimitInSeconds: Int = 30,
    @SerializedName("type") val type: String? = "",
    @SerializedName("updated_at") val updatedAt: String? = "",
) : ApiResponse()
