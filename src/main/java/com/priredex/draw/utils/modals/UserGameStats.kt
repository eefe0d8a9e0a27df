/*
 * Mutable per-user game counters held as Longs, each starting at zero when not supplied.
 */
package com.priredex.draw.utils.modals

data class UserGameStats(
    var gamesPlayed: Long = 0,
    var headshots: Long = 0,
    var successDrawings: Long = 0,
    var totalDrawings: Long = 0,
    var wordsGuessed: Long = 0,
    var wordsSeen: Long = 0
)
