// Stand-in for the Google Mobile Ads SDK's RewardedAdCallback, older API (not served by the
// registry): told when the user earned the reward of a shown ad and when the ad closed.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }
}
