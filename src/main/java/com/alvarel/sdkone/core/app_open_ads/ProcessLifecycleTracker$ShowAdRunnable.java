/*
 * Registers the tracker's listener with the shared app open ad manager and starts a load, on
 * whatever thread runs it. The tracker posts it to the main looper when its event arrives on
 * another thread.
 */
package com.alvarel.sdkone.core.app_open_ads;

import l.x.b.k_2;

import sdk.internal.core.ads.appopen.api.AppOpenAdListener;
import sdk.internal.core.ads.appopen.api.AppOpenAds;
import sdk.internal.core.ads.appopen.manager.AppOpenAdManager;

public final class ProcessLifecycleTracker$ShowAdRunnable implements Runnable {
    public Object tracker;

    public ProcessLifecycleTracker$ShowAdRunnable(Object tracker) {
        this.tracker = tracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The tracker is held as a plain Object and cast back here, so constructing it with
        // anything other than a ProcessLifecycleTracker ends in a ClassCastException when run.
        AppOpenAdListener listener = ((ProcessLifecycleTracker) this.tracker).adListener;
        k_2.f(listener, "");
        AppOpenAdManager manager = AppOpenAds.manager;
        manager.setListener(listener);
        manager.loadAd();
    }
}
