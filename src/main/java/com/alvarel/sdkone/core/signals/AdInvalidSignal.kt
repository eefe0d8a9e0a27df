/*
 * Describes an unavailable or failed ad for analytics, carrying the error text and load latency
 * alongside partner, pid and rid. Moshi handles the JSON form and toMap the tracked payload; error
 * and latency are var, so they can be changed after construction.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class AdInvalidSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "ad_unavail",
    @Json(name = "partner") val partner: String,
    @Json(name = "pid") val pid: String,
    @Json(name = "rid") val rid: String,
    @Json(name = "error") var error: String,
    @Json(name = "latency") var latency: Long
) : BaseSignal() {

    override fun toMap() = mapOf(
        "ts" to timestamp,
        "partner" to partner,
        "pid" to pid,
        "rid" to rid,
        "error" to error,
        "latency" to latency
    )

    /**
     * The event name is the status, which is ad_unavail unless the caller overrides it.
     */
    override fun eventName() = status
}
