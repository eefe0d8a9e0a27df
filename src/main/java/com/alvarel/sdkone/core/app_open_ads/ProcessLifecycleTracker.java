/*
 * Loads and shows an app open ad when the app comes back after being stopped. Incoming events go
 * through a switch map that sets a small state machine. When the tracker returns after a stop, it
 * registers its own listener with the shared manager and starts a load, on the main thread or by
 * posting a ProcessLifecycleTracker$ShowAdRunnable. The load result comes back to that listener,
 * whose onAdLoaded shows the ad on the activity held by activityHolder at that moment.
 */
package com.alvarel.sdkone.core.app_open_ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alvarel.sdkone.core.app_open_ads.core.GGAppOpenAdsImpl;

import g.u.e0;
import g.u.g0;
import g.u.y;

import l.x.b.k_2;

import sdk.internal.core.ads.CurrentActivityHolder;
import sdk.internal.core.ads.appopen.api.AppOpenAdListener;
import sdk.internal.core.ads.appopen.api.AppOpenAds;
import sdk.internal.core.ads.appopen.manager.AppOpenAdManager;
import sdk.internal.core.ads.error.model.AdError;
import sdk.internal.core.common.logging.Logger;

public final class ProcessLifecycleTracker implements e0 {
    public final AppOpenAdListener adListener;
    public final CurrentActivityHolder activityHolder;
    /**
     * Records the last event that was handled; only ON_STOP lets the next case-1 event trigger a
     * load.
     */
    public TrackerState state;

    public enum TrackerState {
        ON_STOP,
        ON_START,
        NONE;
    }

    public ProcessLifecycleTracker(CurrentActivityHolder activityHolder) {
        k_2.f(activityHolder, "");
        this.activityHolder = activityHolder;
        this.adListener = new AppOpenAdListener() {
            @Override
            public final void onAdClicked() {
            }

            @Override
            public final void onAdClosed() {
            }

            @Override
            public final void onAdOpened() {
            }

            @Override
            public final void onAdFailed(AdError error) {
                k_2.f(error, "");
            }

            @Override
            public final void onAdLoaded() {
                // The activity is read again when the load finishes rather than when it was
                // requested, because it may have changed or been cleared in between; if it is null
                // the ad is not shown.
                final Activity activity = activityHolder.activity;
                if (activity != null) {
                    k_2.f(activity, "");
                    AppOpenAdManager manager = AppOpenAds.manager;
                    manager.showAd(activity);
                } else {
                    Logger.log("LifecycleTracker", "Current activity is null.Cannot show app open ad.");
                }
            }
        };
        // Starting at NONE means the first case-1 event after construction never loads an ad. For
        // example, NONE then case 1 gives no load and ON_START; case 2 then gives ON_STOP; the
        // next case 1 loads.
        this.state = TrackerState.NONE;
    }

    // Loads and then shows an app open ad when the app starts again after having been stopped.
    @Override // g.u.e0
    public final void j(g0 source, y.a event) {
        k_2.f(source, "");
        k_2.f(event, "");
        switch (EventSwitchMap.$SwitchMap$g$u$y$a[event.ordinal()]) {
            case 1:
                GGAppOpenAdsImpl appOpenAds = GGAppOpenAdsImpl.instance;
                // All four conditions must hold. A missing activity or a disabled or uninitialized
                // ad component skips the load but still advances the state below.
                if (appOpenAds.initialized && appOpenAds.enabled
                        && activityHolder.activity != null && state == TrackerState.ON_STOP) {
                    // The manager is called directly only when already on the main looper.
                    if (k_2.a(Looper.myLooper(), Looper.getMainLooper())) {
                        AppOpenAdListener listener = this.adListener;
                        k_2.f(listener, "");
                        AppOpenAdManager manager = AppOpenAds.manager;
                        manager.setListener(listener);
                        manager.loadAd();
                    } else {
                        // The runnable repeats the same listener-and-load steps on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new ProcessLifecycleTracker$ShowAdRunnable(this));
                    }
                }
                // Set whether or not a load happened, so a repeated case-1 event without an
                // intervening case 2 does not load again.
                state = TrackerState.ON_START;
                break;
            case 2:
                state = TrackerState.ON_STOP;
                break;
            default:
                break;
        }
    }

    // Maps event ordinals to the cases handled in j().
    public static final class EventSwitchMap {
        /**
         * Indexed by event ordinal; an ordinal with no entry holds 0 and falls to the default
         * branch.
         */
        public static final int[] $SwitchMap$g$u$y$a;

        static {
            y.a.values();
            // Sized for seven ordinals; only ordinals 1 and 4 get case numbers.
            int[] cases = new int[7];
            try {
                // Ordinal 1 maps to case 1 and ordinal 4 to case 2; each write sits in its own try
                // so a failure for one does not drop the other.
                cases[1] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                cases[4] = 2;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$g$u$y$a = cases;
        }
    }
}
