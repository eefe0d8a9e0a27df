/*
 * Shows a native ad: loadNativeAd builds an AdLoader for a unit id, logs the request and starts
 * loading. Each delivered NativeAd replaces the held NativeAdController, and NativeAdLoadListener
 * shows or hides this view by the load result. When the constructing context is a g0, this view is
 * passed to its lifecycle's a, and onResume and onPause forward to the current controller.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.draw.core.analytics.AdEventLogger
import app.draw.core.analytics.AdType
import app.draw.core.widgets.NativeAdController
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import g.u.f0
import g.u.g0
import g.u.r0
import g.u.y

class ABNativeTestAdUnit(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), f0 {

    private var lifecycleOwner: g0? = null

    private var unitType: NativeUnit? = null

    private val unitIds: Map<NativeUnit, String> = mapOf(
        NativeUnit.DEBUG_NATIVE to "ca-app-pub-3940256099942544/2247696110",
        NativeUnit.APP_EXIT_DIALOG_UNIT to "YOUR_NATIVE_AD_UNIT_ID_APP_EXIT_DIALOG"
    )

    private var nativeAd: NativeAdController? = null

    companion object {
        private const val initialFlag = View.VISIBLE
    }

    init {
        lifecycleOwner = context as? g0 ?: null

        lifecycleOwner?.lifecycle?.a(this)

        visibility = View.VISIBLE
    }

    fun loadNativeAd(adUnitId: String) {
        // A blank id ends here, with no request made and nothing logged.
        if(adUnitId.isBlank()) return

        val builder = AdLoader.Builder(context, adUnitId)

        builder.forNativeAd { ad : NativeAd ->
            nativeAd?.destroy()

            this.nativeAd = NativeAdController(ad)
        }

        val adLoader = builder.withAdListener(NativeAdLoadListener(adUnitId, this))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                    .build())
            .build()

        AdEventLogger.logAdRequest(AdType.Native, adUnitId)

        adLoader.loadAd(AdRequest.Builder().build())
    }

    @r0(y.a.ON_RESUME)
    fun onResume() {
        // Null until the first ad arrives, so an earlier resume or pause does nothing.
        nativeAd?.resume()
    }

    @r0(y.a.ON_PAUSE)
    fun onPause() {
        nativeAd?.pause()
    }

    enum class NativeUnit {
        DEBUG_NATIVE, APP_EXIT_DIALOG_UNIT
    }
}
