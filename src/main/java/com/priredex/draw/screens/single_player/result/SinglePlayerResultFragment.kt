/*
 * Shows the end-of-game summary for a single-player guessing round and offers to play again or
 * quit. Once the view exists, both lists get their adapters and vertical layouts, and a banner ad
 * is requested whose container is shown or hidden by the load outcome. The shared GuessViewModel
 * feeds results, a result event and an XP value through LiveData observers that fill the stat
 * texts, the medal list and the percentage section. Both buttons close the hosting activity, and
 * play-again first opens a fresh start screen.
 */
package com.priredex.draw.screens.single_player.result

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.UserStat
import com.priredex.draw.screens.single_player.start.SinglePlayerStartActivity
import app.ui.selection.GameStatAdapter
import app.ui.selection.MedalAdapter
import app.guess.single.GuessViewModel
import app.guess.single.TimerValueAction
import com.greedygame.core.adview.general.AdLoadCallback
import com.greedygame.core.models.general.AdErrors
import common.sync.tasks.ReadyCallbacks
import kotlinx.android.synthetic.main.activity_singleplayer_result.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

class SinglePlayerResultFragment : BaseFragment() {

    /**
     * Medals earned adapter
     */
    private val rewardsAdapter = MedalAdapter()

    /**
     * Game Stats Adapter
     */
    private val statsAdapter = GameStatAdapter()


    /**
     * {@link GuessViewModel}
     */
    private val viewModel: GuessViewModel by sharedViewModel()

    companion object {

        private val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.activity_singleplayer_result, container, false)


    override fun onStart() {
        super.onStart()
        // This also runs on every restart, so any popup an adapter left open is closed before the
        // screen shows again.
        rewardsAdapter.dismissPopup()
        statsAdapter.dismissPopup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerStatsList.adapter = rewardsAdapter
        playerStatsList.layoutManager = LinearLayoutManager(
            playerStatsList.context, RecyclerView.VERTICAL, false
        )
        gameStatsList.adapter = statsAdapter
        gameStatsList.layoutManager = LinearLayoutManager(
            gameStatsList.context, RecyclerView.VERTICAL, false
        )
        // The ad container is shown only once an ad has loaded
        adView.loadAd(object : AdLoadCallback {
            override fun onAdLoadFailed(cause: AdErrors) {
                Log.d("GGADS", "Ad Load Failed $cause")
                // The null-safe access covers a callback that arrives after the fragment's view is
                // gone.
                adContainer?.let { it.isVisible = false }
            }

            override fun onUiiOpened() {
                Log.d("GGADS", "Uii Opened")
            }

            override fun onReadyForRefresh() {
                Log.d("GGADS", "Ad ready for refresh")
            }

            override fun onUiiClosed() {
                Log.d("GGADS", "Uii Closed")
            }

            override fun onAdLoaded() {
                Log.d("GGADS", "Ad Loaded")
                adContainer?.let { it.isVisible = true }
            }
        })
    }

    override fun setupClickListeners() {
        playAgainButton.setOnClickListener {
            // finish() only schedules the close, so the context can still launch the start screen
            // just after.
            activity?.finish()
            context?.let { context ->
                val intent = Intent(context, SinglePlayerStartActivity::class.java)
                intent.putExtra("CREATE_NEW", "")
                context.startActivity(intent)
            }
        }
        exitGameButton.setOnClickListener {
            activity?.finish()
        }
    }

    override fun observeViewModel() {
        viewModel.resultsBody.observe(this, Observer {
            // Stats from resultsBody go only to the game-stats list; the result event below reads
            // its own stats.
            statsAdapter.setStats(it.stats)
        })
        viewModel.resultEvent.observe(this, Observer {
            ReadyCallbacks.register(TimerValueAction(viewModel))
            // Each result event also registers a new TimerValueAction with ReadyCallbacks before
            // the texts are refreshed.
            gamePlayTimeValue.text = "${viewModel.roundDuration}s"
            // A missing TOTAL_CORRECT_GUESS stat shows "0"; a present value is truncated, so 7.9
            // shows as 7.
            guessedCountValue.text = it.stats.firstOrNull {
                it.id == UserStat.ID.TOTAL_CORRECT_GUESS
            }?.value?.toInt()?.toString() ?: "0"

            // An empty medal list hides the whole rewards section rather than showing an empty
            // list.
            if (it.xp.medals.isEmpty()) {
                rewardsSection.visibility = View.GONE
            } else {
                rewardsSection.visibility = View.VISIBLE
                rewardsAdapter.setMedals(it.xp.medals)
            }

            val staticStatData = it.stats.firstOrNull {
                it.id == UserStat.ID.GUESS_PERCENTAGE
            }

            if (staticStatData == null) staticStatSection.visibility = View.GONE
            else {
                staticStatSection.visibility = View.VISIBLE
                // Locale.ROOT keeps the lowercasing independent of the device language, for
                // example no dotless i under a Turkish locale.
                staticStatLabel.text = staticStatData.label.toLowerCase(Locale.ROOT)
                // The percentage is truncated, so 83.6 shows as "83%".
                staticStatGuessTimeValue.text = "${staticStatData.value.toInt()}%"
                staticStatAvatar.setAvatarForPlayer(Participant.fromCurrentUser())
            }
        })
        viewModel.xpValue.observe(this, Observer {
            xpCount.text = it.toString()
        })

    }

}
