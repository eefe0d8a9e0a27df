/*
 * Shows a rewarded ad as soon as it loads, with no prompt. It reports show, accept and decline,
 * and on close it reports whether a reward was earned.
 */
package app.ads.prompt

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdRewardDialog(
    private val callback: PromptCallback,
    private val adLoader: RewardedAd,
    private val activity: Activity
) : RewardedAdLoadCallback() {

    /**
     * Starts false and becomes true only in onUserEarnedReward. On close, setAdEnabled receives
     * it, so closing early passes false. Nothing resets it.
     */
    private var rewarded: Boolean = false

    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        callback.onDecline()
    }

    override fun onRewardedAdLoaded() {
        callback.onShow()
        adLoader.show(activity, object : RewardedAdCallback() {
            override fun onRewardedAdClosed() {
                callback.setAdEnabled(rewarded)
            }
            override fun onUserEarnedReward(reward: RewardItem) {
                rewarded = true
                callback.onAccept()
            }
        })
    }
}
