/*
 * Moshi-mapped lists of placement configs for each ad format; every list defaults to empty, so a
 * missing key means no placements of that format rather than a parse failure. Rewarded
 * interstitials reuse RewardedPlacementConfig.
 */
package com.alvarel.sdkone.core.network.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Placement(
    @Json(name = "natives") val nativeConfigs: List<NativePlacement> = listOf(),
    @Json(name = "banners") val bannerConfigs: List<BannerPlacement> = listOf(),
    @Json(name = "inters") val interstitialConfigs: List<InterstitialPlacementConfig> = listOf(),
    @Json(name = "rewardeds") val rewardedConfigs: List<RewardedPlacementConfig> = listOf(),
    @Json(name = "rewarded_inters") val rewardedInterConfig: List<RewardedPlacementConfig> = listOf(),
    @Json(name = "app_opens") val appOpenConfigs: List<AppOpenPlacementConfig> = listOf()
)
