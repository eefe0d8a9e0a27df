/*
 * Reports that a VPN was detected on the device, as an analytics signal whose map holds only the
 * timestamp and the error text. The error has a default message and can be reassigned.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class VpnDetectedSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "vpn_detected",
    @Json(name = "error") var error: String = "VPN Detected in device. "
) : BaseSignal() {

    override fun toMap() = mapOf(
        "ts" to timestamp,
        "error" to error
    )

    override fun eventName() = status
}
