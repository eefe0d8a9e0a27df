/*
 * Moshi-mapped version holder; a missing "ver" key uses the constructor default.
 */
package com.alvarel.sdkone.core.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Play(
    @Json(name = "ver") val version: String = ""
)
