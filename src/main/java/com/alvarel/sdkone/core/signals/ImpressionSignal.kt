/*
 * Records an ad impression for analytics with partner, pid, rid and optional AdUnitMeasurements.
 * Moshi writes the measurements under stat, and eventName reports the status, ad_imp by default.
 */
package com.alvarel.sdkone.core.signals

import com.alvarel.sdkone.core.ad.models.AdUnitMeasurements
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class ImpressionSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "ad_imp",
    @Json(name = "partner") val partner: String,
    @Json(name = "pid") val pid: String,
    @Json(name = "rid") val rid: String,
    @Json(name = "stat") val measurements: AdUnitMeasurements? = null,
) : BaseSignal() {

    /**
     * Measurements and status stay out of the tracked map, so it holds just these four keys.
     */
    override fun toMap() = mapOf(
        "ts" to timestamp,
        "partner" to partner,
        "pid" to pid,
        "rid" to rid
    )

    override fun eventName() = status
}
