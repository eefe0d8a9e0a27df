/*
 * Forwards ad callbacks for one unit id to AdEventLogger and sets the visibility of the owning
 * ABNativeTestAdUnit: it is hidden after a failed load and shown after a successful one. Clicks
 * and impressions are only logged.
 */
package com.priredex.draw.widgets

import android.view.View
import app.draw.core.analytics.AdEventLogger
import app.draw.core.analytics.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener(
    private val adUnitId: String,
    private val unit: ABNativeTestAdUnit
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        AdEventLogger.logAdFailed(AdType.Native, adUnitId, error.message)
        unit.visibility = View.GONE
    }

    override fun onAdLoaded() {
        AdEventLogger.logAdLoaded(AdType.Native, adUnitId)
        unit.visibility = View.VISIBLE
        super.onAdLoaded()
    }

    override fun onAdClicked() {
        AdEventLogger.logAdClick(AdType.Native, adUnitId)
        super.onAdClicked()
    }

    override fun onAdImpression() {
        AdEventLogger.logAdImpression(AdType.Native, adUnitId)
        super.onAdImpression()
    }
}
