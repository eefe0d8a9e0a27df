package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * Constructed without arguments, status is "INVALID" and day and reward are 0.
 */
data class DailyCheckinStatus(
    @b("day")
    val day: Int = 0,
    @b("reward")
    val reward: Int = 0,
    @b("status")
    val status: String = "INVALID"
)
