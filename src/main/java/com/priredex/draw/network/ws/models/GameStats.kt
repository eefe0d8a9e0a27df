package com.priredex.draw.network.ws.models

import com.google.gson.annotations.SerializedName as b

/**
 * These annotation strings equal the GameStat.ID values, so keep them in step.
 */
data class GameStats (
    @b(value = "b_drawer")
    val bestDrawerStat: GameStat,
    @b(value = "fastest_guesser")
    val fastestGuesserStat : GameStat
)
