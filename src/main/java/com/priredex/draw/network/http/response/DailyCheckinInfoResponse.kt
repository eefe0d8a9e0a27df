/*
 * Models daily check-in state read by Gson, including the day, active flag, reward and next reward
 * time.
 */
package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName

data class DailyCheckinInfoResponse(
    @SerializedName("current_day")
    val currentDay: Int = 0,
    @SerializedName("is_active")
    val isActive: Boolean = true,
    @SerializedName("reward")
    val reward: Int = 0,
    @SerializedName("next_reward_time")
    val nextRewardTime: Long = 0L,
    @SerializedName("streak_status")
    val eachDayInfo: List<DailyCheckinStatus>
)
