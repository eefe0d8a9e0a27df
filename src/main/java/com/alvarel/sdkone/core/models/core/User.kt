/*
 * Moshi-mapped user fields; each one is nullable with a null default, so a JSON object that lacks
 * any of these keys still decodes.
 */
package com.alvarel.sdkone.core.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class User(
    @Json(name = "advid") var advid: String? = null,
    @Json(name = "ai5") var ai5: String? = null,
    @Json(name = "dnt") var dnt: Int? = null,
    @Json(name = "consent") var consent: Int? = null,
    @Json(name = "coppa") var coppa: Int? = null,
    @Json(name = "ccpa") var ccpa: Int? = null
)
