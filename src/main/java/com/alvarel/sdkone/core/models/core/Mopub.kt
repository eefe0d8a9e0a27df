/*
 * Moshi-mapped holder of one optional version string under key "ver".
 */
package com.alvarel.sdkone.core.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Mopub(
    @Json(name = "ver") val version: String? = null
)
