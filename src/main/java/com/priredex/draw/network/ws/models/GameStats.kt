package com.priredex.draw.network.ws.models

import p.g.f.b0.b

/**
 * These annotation strings equal the GameStat.ID values, so keep them in step.
 */
data class GameStats (
    @b(value = "b_drawer")
    val bestDrawerStat: GameStat,
    @b(value = "fastest_guesser")
    val fastestGuesserStat : GameStat
)
