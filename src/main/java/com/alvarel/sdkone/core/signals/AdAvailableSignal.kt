/*
 * Describes an ad-available event for analytics: Moshi serializes the annotated fields, while
 * toMap and eventName supply the payload and name that get tracked.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class AdAvailableSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "ad_avail",
    @Json(name = "partner") val partner: String,
    @Json(name = "pid") val pid: String,
    @Json(name = "rid") val rid: String,
    @Json(name = "latency") val latency: Long
) : BaseSignal() {

    override fun toMap() = mapOf(
        "ts" to timestamp,
        "partner" to partner,
        "pid" to pid,
        "rid" to rid,
        "latency" to latency
    )

    /**
     * The status, which defaults to ad_avail, becomes the event name and is left out of the map.
     */
    override fun eventName() = status
}
