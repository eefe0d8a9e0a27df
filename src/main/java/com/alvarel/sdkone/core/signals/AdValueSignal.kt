/*
 * Reports an ad's paid value for analytics by wrapping a Google Mobile Ads AdValue. Moshi
 * serializes the fields, and toMap flattens the AdValue into a nested map under ad_value.
 */
package com.alvarel.sdkone.core.signals

import com.google.android.gms.ads.AdValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class AdValueSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "status") val status: String = "ad_value",
    @Json(name = "partner") val partner: String,
    @Json(name = "pid") val pid: String,
    @Json(name = "rid") val rid: String,
    @Json(name = "ad_value") val adValue: AdValue
) : BaseSignal() {
    /**
     * The value stays in micros of currency_code, so 1500000 with USD means 1.5 dollars.
     * precision_type is passed through unchanged.
     */
    override fun toMap() = mapOf(
        "ts" to timestamp,
        "partner" to partner,
        "pid" to pid,
        "rid" to rid,
        "ad_value" to mapOf(
            "value" to adValue.valueMicros,
            "precision_type" to adValue.precisionType,
            "currency_code" to adValue.currencyCode
        )
    )

    override fun eventName() = status
}
