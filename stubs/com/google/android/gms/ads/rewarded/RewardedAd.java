// Stand-in for the Google Mobile Ads SDK's rewarded ad, older API (not served by the registry): no
// network and no real ad. loadAd "loads" at once (the callback runs on the main looper) unless the
// ad unit id is empty; show() puts a small dialog on the activity in place of the ad, where the
// user either watches it to the end ("Watch to the end": reward, then closed) or closes it early
// ("Close" or back: closed, no reward).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    /** The load error code for a request the SDK cannot serve, such as one with no ad unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onRewardedAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else {
                    callback.onRewardedAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("A rewarded ad plays here.")
                .setPositiveButton("Watch to the end", (dialog, which) -> {
                    callback.onUserEarnedReward(new Reward());
                    callback.onRewardedAdClosed();
                })
                .setNegativeButton("Close", (dialog, which) -> callback.onRewardedAdClosed())
                .setOnCancelListener(dialog -> callback.onRewardedAdClosed())
                .show();
    }

    private static final class Reward implements RewardItem {
        @Override
        public String getType() {
            return "reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    }
}
