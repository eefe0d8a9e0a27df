package com.priredex.draw.network.http.response

import com.google.gson.annotations.SerializedName as b

/**
 * eachDayInfo is the only field without a default. Its key, streak_status, differs from its name.
 */
data class DailyCheckinInfoResponse(
    @b("current_day")
    val currentDay: Int = 0,
    @b("is_active")
    val isActive: Boolean = true,
    @b("reward")
    val reward: Int = 0,
    @b("next_reward_time")
    val nextRewardTime: Long = 0L,
    @b("streak_status")
    val eachDayInfo: List<DailyCheckinStatus>
)
