/*
 * Records a click event, uii_click by default, with timestamp, partner, pid and rid. Moshi handles
 * the JSON form and toMap the tracked payload.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class UiiClickSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "uii_click",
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
     * Overriding status at construction changes the reported event name.
     */
    override fun eventName() = status
}
