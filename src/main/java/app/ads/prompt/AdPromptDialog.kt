/*
 * Acts as the load callback of a rewarded ad. If loading fails, it reports a decline. Once the ad
 * is loaded, it reports onShow and opens a DevAdDialog. The dialog's watch action shows the ad,
 * and onAccept fires only when the user earns the reward. The back action does nothing.
 */
package app.ads.prompt

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import app.ui.dialog.DevAdDialog
import com.priredex.draw.R
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdPromptDialog(
    private val callback: PromptCallback,
    private val activity: Activity,
    private val adLoader: RewardedAd
): RewardedAdLoadCallback() {

    /**
     * No prompt appears on failure. The caller learns the outcome only through onDecline.
     */
    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        callback.onDecline()
    }

    override fun onRewardedAdLoaded() {
        callback.onShow()
        val devAdDialog = DevAdDialog(activity, object : DevAdDialog.DevAdCallback {
            override fun onWatchAd() {
                // Watching the ad closes nothing by itself. If the user closes the ad without
                // earning the reward, no callback fires.
                adLoader.show(
                    activity,
                    object : RewardedAdCallback() {
                        override fun onUserEarnedReward(reward: RewardItem) {
                            callback.onAccept()
                        }
                    })
            }
            override fun onBack() {

            }
        })
        // The texts are set after show() because a dialog's views can be found only once its
        // content exists. Each ?. call skips a view the layout lacks.
        devAdDialog.show()
        val title = activity.getString(R.string.support_the_developers)
        devAdDialog.findViewById<TextView>(R.id.titleText)?.text = title
        val description = activity.getString(R.string.watch_an_ad_to_play_an_uninterrrupted_game_with_your_friends)
        devAdDialog.findViewById<TextView>(R.id.descText)?.text = description
        val watchAdText = activity.getString(R.string.watch_an_ad_to_create)
        devAdDialog.findViewById<Button>(R.id.watchAdButton)?.text = watchAdText
        val backText = activity.getString(R.string.go_back)
        devAdDialog.findViewById<Button>(R.id.backButton)?.text = backText
    }
}
