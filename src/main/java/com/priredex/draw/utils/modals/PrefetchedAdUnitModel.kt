/*
 * Pairs a prefetched ad unit ID with its type as a plain string.
 */
package com.priredex.draw.utils.modals

data class PrefetchedAdUnitModel(
    val UnitId: String,
    val UnitType: String
)
