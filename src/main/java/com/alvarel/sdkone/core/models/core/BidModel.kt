/*
 * Request model serialized by a Moshi-generated adapter, nesting user, app, SDK, optional geo and
 * device objects plus a mutable session id.
 */
package com.alvarel.sdkone.core.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class BidModel(
    @Json(name = "usr") val user: User,
    @Json(name = "app") val app: App,
    @Json(name = "sdk") val sdk: Sdk,
    @Json(name = "geo") val geo: Geo? = null,
    @Json(name = "dvc") val device: Device,
    @Json(name = "session_id") var sessionId: String? = null
) {
    /**
     * Marked transient, so the generated adapter neither writes nor reads it.
     */
    @Transient
    var localId: String = ""
}
