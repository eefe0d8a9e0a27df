// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback, older API (not served by the
// registry): told when a RewardedAd stand-in has loaded or failed to load.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
