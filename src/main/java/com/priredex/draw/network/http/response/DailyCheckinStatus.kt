/*
 * Describes one streak day's reward and status, where status defaults to the string INVALID.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class DailyCheckinStatus(
    @SerializedName("day")
    val day: Int = 0,
    @SerializedName("reward")
    val reward: Int = 0,
    @SerializedName("status")
    val status: String = "INVALID"
)
