/*
 * Moshi model with an optional Int read from the JSON key "views".
 */
package com.alvarel.sdkone.commons.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseTemplate {
    @Json(name = "views")
    val version: Int? = null
}
