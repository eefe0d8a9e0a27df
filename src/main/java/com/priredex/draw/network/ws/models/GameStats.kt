/*
 * Pairs the two end-of-game stats, keyed in JSON by the same strings as GameStat.ID.
 */
package com.priredex.draw.network.ws.models

import com.google.gson.annotations.SerializedName

data class GameStats (
    @SerializedName(value = "b_drawer")
    val bestDrawerStat: GameStat,
    @SerializedName(value = "fastest_guesser")
    val fastestGuesserStat : GameStat
)
