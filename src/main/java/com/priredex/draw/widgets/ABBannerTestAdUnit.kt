package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.draw.core.analytics.AdEventLogger
import app.draw.core.analytics.AdType
import app.draw.core.util.AdFreeStatus
import app.draw.core.widgets.BannerAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.alvarel.sdkone.core.adview.general.GGAdview
import g.u.f0
import g.u.g0
import g.u.r0
import g.u.y

class ABBannerTestAdUnit(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), f0 {

    private val bannerUnitIds: Map<BannerUnit, String> = mapOf(
        BannerUnit.DEBUG_BANNER to "ca-app-pub-3940256099942544/6300978111",
        BannerUnit.HOME_SCREEN_UNIT to "YOUR_BANNER_AD_UNIT_ID_HOME_SCREEN",
        BannerUnit.DASHBOARD_SCREEN_BOTTOM_NAV_UNIT to "YOUR_BANNER_AD_UNIT_ID_DASHBOARD_SCREEN_BOTTOM_NAV",
        BannerUnit.SINGLEPLAYER_GAME_RESULT_SCREEN_UNIT to "YOUR_BANNER_AD_UNIT_ID_SINGLEPLAYER_GAME_RESULT_SCREEN",
        BannerUnit.LOBBY_SCREEN_TOP_UNIT to "YOUR_BANNER_AD_UNIT_ID_LOBBY_SCREEN_TOP",
        BannerUnit.LOBBY_SCREEN_BOTTOM_UNIT to "YOUR_BANNER_AD_UNIT_ID_LOBBY_SCREEN_BOTTOM",
        BannerUnit.GAMEPLAY_SCREEN_TOP_UNIT to "YOUR_BANNER_AD_UNIT_ID_GAMEPLAY_SCREEN_TOP",
        BannerUnit.MULTIPLAYER_GAME_RESULT_SCREEN_UNIT to "YOUR_BANNER_AD_UNIT_ID_MULTIPLAYER_GAME_RESULT_SCREEN_TOP",
        BannerUnit.MULTIPLAYER_GAME_RESULT_SCREEN_BOTTOM_UNIT to "YOUR_BANNER_AD_UNIT_ID_MULTIPLAYER_GAME_RESULT_SCREEN_BOTTOM"
    )

    private var hostOwner: g0? = null

    init {
        GGAdview(context)

        // When the context is not a g0, hostOwner stays null and no lifecycle registration
        // happens.
        hostOwner = context as? g0 ?: null

        hostOwner?.lifecycle?.a(this)

        visibility = View.VISIBLE
    }

    fun loadAd(bannerUnit: BannerUnit) {
        // Do not load ads for Ad Free customers
        if (AdFreeStatus.isAdFree()) {
            // GONE rather than INVISIBLE so an ad-free layout keeps no empty banner space.
            this.visibility = View.GONE
            return
        }

        // Every BannerUnit has an entry here; a unit without one would become the text "null"
        // rather than a blank id.
        val adUnitId = bannerUnitIds[bannerUnit].toString()

        // A blank id skips the request and leaves visibility as it was.
        if (adUnitId.isBlank()) return

        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = BannerAdListener(adUnitId, this, adView)
        // Logged before loadAd, so the request count also covers requests that later fail.
        AdEventLogger.logAdRequest(AdType.Banner, adUnitId)
        adView.loadAd(AdRequest.Builder().build())
    }

    @r0(y.a.ON_RESUME)
    fun onResume() {

    }

    @r0(y.a.ON_PAUSE)
    fun onPause() {

    }

    enum class BannerUnit {
        DEBUG_BANNER,
        HOME_SCREEN_UNIT,
        DASHBOARD_SCREEN_BOTTOM_NAV_UNIT,
        SINGLEPLAYER_GAME_RESULT_SCREEN_UNIT,
        LOBBY_SCREEN_TOP_UNIT,
        LOBBY_SCREEN_BOTTOM_UNIT,
        GAMEPLAY_SCREEN_TOP_UNIT,
        MULTIPLAYER_GAME_RESULT_SCREEN_UNIT,
        MULTIPLAYER_GAME_RESULT_SCREEN_BOTTOM_UNIT
    }
}
