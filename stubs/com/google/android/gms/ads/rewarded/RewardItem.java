// Stand-in for the Google Mobile Ads SDK's RewardItem (not served by the registry): what watching a
// rewarded ad to the end earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
