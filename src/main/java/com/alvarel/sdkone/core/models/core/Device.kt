/*
 * Moshi-mapped device description whose fields are all nullable and default to null, so the JSON
 * may omit any key and still decode.
 */
package com.alvarel.sdkone.core.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Device(
    @Json(name = "os") var os: Os? = null,
    @Json(name = "maker") var maker: String? = null,
    @Json(name = "model") var model: String? = null,
    @Json(name = "scrn") var screen: Screen? = null,
    @Json(name = "locale") var locale: String? = null,
    @Json(name = "hni") var homeNetworkId: Int? = null,
    @Json(name = "cc") var countryCode: Int? = null
)
