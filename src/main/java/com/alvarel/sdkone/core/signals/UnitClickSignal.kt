/*
 * Signals a click on an ad unit with timestamp, partner, pid and rid. The constructor fills ts
 * with the current epoch milliseconds unless a value is given.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class UnitClickSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "unit_click",
    @Json(name = "partner") val partner: String,
    @Json(name = "pid") val pid: String,
    @Json(name = "rid") val rid: String
) : BaseSignal() {
    override fun toMap() = mapOf(
        "ts" to timestamp,
        "partner" to partner,
        "pid" to pid,
        "rid" to rid
    )

    /**
     * The event name is the status, which is unit_click by default.
     */
    override fun eventName() = status
}
