/*
 * Pairs one ad unit ID with an integer priority; the class neither sorts nor checks the values.
 */
package com.priredex.draw.utils.modals

data class AdPriorityModel(val adUnitId: String, val adPriority: Int)
