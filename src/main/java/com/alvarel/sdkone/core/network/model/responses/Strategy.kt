/*
 * Moshi-mapped strategy type under "name" and count under "bc", defaulting to WATERFALL and 1 when
 * absent.
 */
package com.alvarel.sdkone.core.network.model.responses

import ads.sdk.core.mediation.config.model.types.StrategyType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Strategy(
    @Json(name = "name") val name: StrategyType = StrategyType.WATERFALL,
    @Json(name = "bc") val burstCount: Int = 1,
)
