/*
 * Ad configuration decoded by Moshi. The cache and units fields have no defaults, so the JSON must
 * contain them, while every other key falls back to its constructor default, such as 5000 for the
 * load timeout.
 */
package com.alvarel.sdkone.core.network.model.responses

import ads.sdk.core.mediation.config.model.types.AdType
import ads.sdk.core.mediation.config.model.types.StrategyType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing strategy becomes WATERFALL with burst count 1, and the default Placement fills only
 * its first three lists positionally.
 */
@JsonClass(generateAdapter = true)
internal data class AppAdConfig(
    @Json(name = "cache") val cache: Cache,
    @Json(name = "cold_load_timeout") val coldLoadTimeout: Long = 20000,
    @Json(name = "load_timeout") val loadTimeout: Long = 5000,
    @Json(name = "prefetch_order") val prefetchOrder: List<AdType> = listOf(),
    @Json(name = "banner_load_interval") val bannerLoadInterval: Long = 5000,
    @Json(name = "strategy") val strategy: Strategy = Strategy(StrategyType.WATERFALL, 1),
    @Json(name = "units") val units: Map<String, FloatUnit>,
    @Json(name = "placements") val placement: Placement = Placement(listOf(), listOf(), listOf()),
    @Json(name = "unit_config") val unitConfig: Map<String, Placement> = mapOf()
)
