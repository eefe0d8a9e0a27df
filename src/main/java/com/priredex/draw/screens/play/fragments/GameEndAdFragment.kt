/*
 * Offers a choice at the end of a game between watching a rewarded ad and going home, and both
 * buttons first log an analytics event tagged with the user id. The ad path shows a loading dialog
 * and loads a rewarded ad whose unit id comes from remote config. It hands AdRewardDialog a
 * callback that closes the dialog and forwards each outcome to dismissListener. The back path only
 * calls onDismiss, leaving removal of the fragment to whoever listens.
 */
package com.priredex.draw.screens.play.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.prompt.AdRewardDialog
import app.ads.prompt.PromptCallback
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.RemoteConfigHelper
import app.draw.core.common.showToast
import app.ui.dialog.LoadingDialog2
import app.game.viewmodel.GamePlayViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_game_end_ad.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameEndAdFragment : BaseFragment() {

    private val viewModel by viewModel<GamePlayViewModel> ()

    /**
     * Assigned in onViewCreated; the click handlers read it only when tapped, after the view
     * exists.
     */
    lateinit var loadingWidget: LoadingDialog2

    /**
     * Optional receiver of every outcome; each call on it is a safe call, so with none set the
     * buttons still log and show the loading dialog but nothing else reacts.
     */
    var dismissListener: DismissListener ?= null

    /**
     * Adds onDismiss to the ad callbacks so one listener handles both the ad outcomes and the
     * go-home button.
     */
    interface DismissListener : PromptCallback {
        fun onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        return inflater.inflate(R.layout.fragment_game_end_ad, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        loadingWidget = LoadingDialog2(ctx)

        watchAdButton.setText(getString(R.string.watch_an_ad_to_see_results))
        backButton.setText(getString(R.string.go_home))
        descText.setText(getString(R.string.watch_an_ad_to_see_the_final_leaderboard))
        titleText.setText(getString(R.string.support_the_developers))
    }

    override fun setupObservers() {

    }

    override fun setupListeners() {
        watchAdButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("user_id", AuthManager.userId)
            AnalyticsEvents.analytics.logEvent("watch_ad_end_game", bundle)
            // When the fragment has no activity, nothing past the analytics event runs.
            activity?.let { ctx ->
                loadingWidget.createLoadingDialog(ctx, "")
                loadingWidget.show()
                // Each outcome cancels the loading dialog; onShow forwards first and then cancels,
                // while the others cancel before forwarding.
                val promptCallback = object : PromptCallback {
                    override fun onAccept() {
                        loadingWidget.cancel()
                        dismissListener?.onAccept()
                    }

                    override fun setAdEnabled(enabled: Boolean) {
                        dismissListener?.setAdEnabled(enabled)
                    }

                    override fun onDecline() {
                        "No ad available".showToast(context)
                        loadingWidget.cancel()
                        dismissListener?.onDecline()
                    }

                    override fun onShow() {
                        dismissListener?.onShow()
                        loadingWidget.cancel()
                    }

                }
                // The ad unit id is read from the remote config key rewarded_admob, and
                // AdRewardDialog, given the callback, the ad and the activity, serves as the load
                // callback.
                val rewardedAd = RewardedAd(ctx, RemoteConfigHelper.remoteConfig.getString("rewarded_admob"))
                rewardedAd.loadAd(AdRequest.Builder().build(), AdRewardDialog(promptCallback, rewardedAd, ctx))

            }
        }
        backButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("user_id", AuthManager.userId)
            AnalyticsEvents.analytics.logEvent("skip_ad_end_game", bundle)
            // The fragment does not remove itself; closing it is left to the listener.
            dismissListener?.onDismiss()
        }
    }
}
