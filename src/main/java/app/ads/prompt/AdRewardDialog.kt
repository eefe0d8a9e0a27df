package app.ads.prompt

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem as a
import com.google.android.gms.ads.rewarded.RewardedAd as b
import com.google.android.gms.ads.rewarded.RewardedAdCallback as c
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback as d

class AdRewardDialog(
    private val callback: PromptCallback,
    private val adLoader: b,
    private val activity: Activity
) : d() {

    /**
     * Only ever set to true and never reset, so a reused instance keeps a true from an earlier ad.
     */
    private var rewarded: Boolean = false

    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        callback.onDecline()
    }

    override fun onRewardedAdLoaded() {
        callback.onShow()
        adLoader.show(activity, object : c() {
            override fun onRewardedAdClosed() {
                // setAdEnabled receives true only if b(reward) ran before this override.
                callback.setAdEnabled(rewarded)
            }
            override fun onUserEarnedReward(reward: a) {
                rewarded = true
                callback.onAccept()
            }
        })
    }
}
