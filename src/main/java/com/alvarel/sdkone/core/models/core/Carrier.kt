/*
 * Moshi-mapped pair of an optional name and code, the code read from key "cr".
 */
package com.alvarel.sdkone.core.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Carrier(@Json(name = "name") var name: String? = null, @Json(name = "cr") var code: String? = null)
