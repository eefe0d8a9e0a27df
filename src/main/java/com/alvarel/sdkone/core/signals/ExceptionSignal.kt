/*
 * Carries a caught exception's location, extra data and stack trace as an analytics signal with
 * the fixed event name exception. Every text field defaults to an empty string, and only the stack
 * trace can be reassigned.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.core.analytics.tracking.signal.BaseSignal

@JsonClass(generateAdapter = true)
class ExceptionSignal(
    @Json(name = "ts") val timestamp: Long = System.currentTimeMillis(),
    @Json(name = "loc") val location:String = "",
    @Json(name = "data") val data:String = "",
    @Json(name = "stack_trace") var stackTrace: String = "",
) : BaseSignal() {

    override fun toMap() = mapOf(
        "ts" to timestamp,
        "loc" to location,
        "data" to data,
        "stackTrace" to stackTrace
    )

    override fun eventName() = "exception"
}
