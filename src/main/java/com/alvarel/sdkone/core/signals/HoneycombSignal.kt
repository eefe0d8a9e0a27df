/*
 * Plain value record of a module event with a session id and parameters. uid gets a fresh random
 * UUID unless one is supplied.
 */
package com.alvarel.sdkone.core.signals

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class HoneycombSignal(
    val module:String,
    val event:String,
    val sid:String,
    val params: Map<String, Any>,
    val uid: String = UUID.randomUUID().toString()
)
