/*
 * Shows the end-of-game results screen and starts the follow-up work. onViewCreated binds the
 * leaderboard, medal and game-stat lists to adapters held in fields, requests the game's drawings
 * and loads an ad whose container is shown or hidden by the load outcome. observeViewModel
 * subscribes to LiveData on the view model shared with the host activity. Score updates fill a
 * three-place podium, play an end sound and fill the leaderboard. Game results update the stats
 * and add triggers to the shared appReviewBuilder, then schedule a review task. Because the
 * builder is shared, both observers add to it before that task runs.
 */
package com.priredex.draw.screens.play.fragments

import android.content.Intent
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.greedygame.core.adview.GGAdview
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.network.ws.models.GameStat
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.Score
import com.priredex.draw.network.ws.models.UserStat
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.widgets.AvatarView
import com.priredex.draw.widgets.LeaderBoardLayoutManager
import com.priredex.draw.widgets.all_drawings.AllDrawingsWidget
import com.priredex.draw.widgets.button.action.InverseSecondaryActionButton
import app.auth.SharedPrefsHelper
import app.auth.SoundPlayerHolder
import app.auth.AuthManager
import app.review.AppReviewManager
import app.review.trigger.UserTrigger as BestDrawerTrigger
import app.review.trigger.MultiplayerCountTrigger as DefaultTrigger
import app.review.trigger.UserIdOnlyTrigger as FastestGuesserTrigger
import app.review.trigger.PlayerIdsTrigger as TopPlayersTrigger
import app.firebase.sync.FirebaseDbHelper
import app.data.ParticipantDataBank
import app.game.viewmodel.GalleryLoadCallback
import app.game.viewmodel.GamePlayViewModel
import app.game.viewmodel.TimeUpdateCallback as ReadyCallback
import app.ui.play.multiplayer.AppReviewTask
import app.ui.play.multiplayer.IgnoringStateListener
import app.ui.selection.GameStatAdapter
import app.ui.selection.MedalAdapter
import app.network.callback.GalleryCallback
import leaderboard.LeaderboardAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.FileNotFoundException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Adapters and the review builder are created when the fragment is constructed. They exist before
 * onViewCreated attaches them and before any observer pushes data into them.
 */
class GameResultsFragment : BaseFragment() {

    companion object {
        // index of the first-place entry in the top players list
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each scores emission rebuilds these. The second and third entries are set only when that
     * emission has enough players, so a later, shorter emission leaves an earlier value in place.
     */
    var firstScore: Score? = null
    var secondScore: Score? = null
    var thirdScore: Score? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_results, container, false)
    }

    /**
     * The adapters live as long as the fragment instance. Any popup they opened is dismissed here,
     * not when the view goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerStatsAdapter.dismissPopup()
        gameStatsAdapter.dismissPopup()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.leaderboard).apply {
            adapter = leaderboardAdapter
            layoutManager =
                LeaderBoardLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.playerStatsList).apply {
            adapter = playerStatsAdapter
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.gameStatsList).apply {
            adapter = gameStatsAdapter
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // load the drawings of this game
        val gameId = viewModel.getCurrentGameId()
        // Only the view model goes into the response callback. The drawings reach the screen later
        // through the galleryDrawings observer in observeViewModel.
        val onResponse = GalleryLoadCallback(viewModel)
        viewModel.repository.httpRepository.api.getGameDoodles(gameId)
            .enqueue(GalleryCallback(onResponse))

        // The ad card stays in its layout state until a callback sets it. It is hidden on failure
        // and shown on load. view? is null once the fragment's view is destroyed, so a late
        // callback changes nothing.
        requireView().findViewById<GGAdview>(R.id.adView).loadAd(object : com.greedygame.core.adview.general.AdLoadCallback {
            override fun onAdLoadFailed(cause: com.greedygame.core.models.general.AdErrors) {
                Log.d("GGADS", "Ad Load Failed $cause")
                this@GameResultsFragment.view?.findViewById<CardView>(R.id.adContainer)
                    ?.isVisible = false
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
                this@GameResultsFragment.view?.findViewById<CardView>(R.id.adContainer)
                    ?.isVisible = true
            }
        })
    }

    override fun setupExitButton() {
        requireView().findViewById<InverseSecondaryActionButton>(R.id.exitGameButton)
            .setOnClickListener {
                // The host activity is finished first, then the dashboard is started from this
                // still-attached fragment.
                activity?.finish()
                startActivity(Intent(context, DashboardActivity::class.java))
            }
    }

    override fun observeViewModel() {
        // The map's iteration order is taken as rank order: its first three entries form the
        // podium and the rest form the leaderboard. An empty map changes nothing on screen.
        viewModel.scores.observe(this, {
            if (it.entries.take(3).isEmpty()) return@observe
            // This is the current user's position in rank order. 0 to 2 plays the winner sound and
            // 3 or more plays the other sound. -1 means the user is absent and no sound plays.
            // Example: keys [a, b, c, me] give 3, so the not-winner sound plays.
            val winnerIndex = it.keys.toList().indexOf(AuthManager.currentUserId())
            if (winnerIndex !=-1) {
                if (winnerIndex < 3) {
                    try {
                        // The held player is stopped and released before it is replaced, so
                        // SoundPlayerHolder keeps at most one MediaPlayer. MediaPlayer.create
                        // returns null on failure, and the following ?.start() then does nothing.
                        SoundPlayerHolder.mediaPlayer?.stop()
                        SoundPlayerHolder.mediaPlayer?.release()
                        SoundPlayerHolder.mediaPlayer = MediaPlayer.create(
                            BaseApplication.getApplicationContext(),
                            R.raw.game_end_winner
                        )
                        SoundPlayerHolder.mediaPlayer?.start()
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        SoundPlayerHolder.mediaPlayer?.stop()
                        SoundPlayerHolder.mediaPlayer?.release()
                        SoundPlayerHolder.mediaPlayer = MediaPlayer.create(
                            BaseApplication.getApplicationContext(),
                            R.raw.game_end_not_winner
                        )
                        SoundPlayerHolder.mediaPlayer?.start()
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            val topPlayers = it.entries.take(3)
            // Players from fourth place down are kept as a map. The 3 passed to setScores later
            // matches the count removed here by take(3).
            val others = it.entries.drop(3).associate { it.key to it.value }

            val pdb = ParticipantDataBank
            // Index 0 exists because an empty map returned early above. toInt() drops any fraction
            // of the score value.
            val firstPlayer = pdb.findByUserId(topPlayers[DEFAULT_INDEX].key)
            firstScore = Score(firstPlayer, topPlayers[DEFAULT_INDEX].value.toInt())
            firstScore?.let {
                requireView().findViewById<TextView>(R.id.firstPlaceUserName).apply {
                    text = it.participant.name
                }
                requireView().findViewById<TextView>(R.id.firstPlaceScore).apply {
                    text = "${it.score}"
                }
                requireView().findViewById<AvatarView>(R.id.firstPlaceAvatarContainer)
                    .setAvatarForPlayer(it.participant)
            }
            // The second and third rows are only ever made visible here. Nothing in this observer
            // hides them again.
            if (topPlayers.size >= 2) {
                requireView().findViewById<LinearLayout>(R.id.secondPlayerInfo).visibility =
                    View.VISIBLE

                secondScore = Score(pdb.findByUserId(topPlayers[1].key), topPlayers[1].value.toInt())

                secondScore?.let {
                    requireView().findViewById<TextView>(R.id.secondPlaceUserName).apply {
                        text = it.participant.name
                    }
                    requireView().findViewById<TextView>(R.id.secondPlaceScore).apply {
                        text = "${it.score}"
                    }
                    requireView().findViewById<AvatarView>(R.id.secondPlaceAvatarContainer)
                        .setAvatarForPlayer(it.participant)
                }
            }
            if (topPlayers.size >= 3) {
                requireView().findViewById<LinearLayout>(R.id.thirdPlayerInfo).visibility =
                    View.VISIBLE

                thirdScore = Score(pdb.findByUserId(topPlayers[2].key), topPlayers[2].value.toInt())

                thirdScore?.let {
                    requireView().findViewById<TextView>(R.id.thirdPlaceUserName).apply {
                        text = it.participant.name
                    }
                    requireView().findViewById<TextView>(R.id.thirdPlaceScore).apply {
                        text = "${it.score}"
                    }
                    requireView().findViewById<AvatarView>(R.id.thirdPlaceAvatarContainer)
                        .setAvatarForPlayer(it.participant)
                }
            }
            // Adds a trigger with the user ids of up to three podium players, in rank order.
            appReviewBuilder?.addTrigger(TopPlayersTrigger(topPlayers.map { it.key }))

            // The leaderboard appears only with four or more players. With three or fewer it keeps
            // its layout visibility.
            if (others.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.leaderboard)
                    .visibility = View.VISIBLE
            }
            leaderboardAdapter.setScores(others, 3)
        })

        // Every emission also bumps a stored game counter and schedules a new review task.
        viewModel.gameResult.observe(this, { result ->
            val onReady = ReadyCallback(viewModel)
            FirebaseDbHelper.fetchLatestXp(onReady)
            // count finished multiplayer games
            val gamesPlayed = SharedPrefsHelper.prefs.getInt("MULTIPLAYER_GAME_COUNT", 0) + 1
            SharedPrefsHelper.editor.putInt("MULTIPLAYER_GAME_COUNT", gamesPlayed).apply()
            // game stats: medal info
            val medals = result.xp.medals
            // With no medals the rewards section is removed from layout. Otherwise the medal
            // adapter receives them.
            if (medals.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.rewardsSection).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.rewardsSection).visibility =
                    View.VISIBLE
                playerStatsAdapter.setMedals(medals)
            }

            // guess percentage stat
            result.stats.firstOrNull {
                // Only the first guess-percentage stat is used. Without one the whole section is
                // hidden.
                it.id == UserStat.ID.GUESS_PERCENTAGE
            }.also { stat ->
                if (stat == null) {
                    requireView().findViewById<LinearLayout>(R.id.staticStatSection).visibility =
                        View.GONE
                    return@also
                }

                requireView().findViewById<LinearLayout>(R.id.staticStatSection).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.staticStatLabel).text =
                    stat.label.toLowerCase(Locale.ROOT)
                requireView().findViewById<TextView>(R.id.staticStatGuessTimeValue).text =
                    "${stat.value.toInt()}%"
                requireView().findViewById<AvatarView>(R.id.staticStatAvatar)
                    .setAvatarForPlayer(Participant.fromCurrentUser())
            }
            // This reads the latest leaderboard message once. If it has not arrived yet, neither
            // the best-drawer trigger nor the fastest-guesser trigger is added for this result.
            // The inner result shadows the game result.
            viewModel.globalLeaderboardMessage.value?.also { result ->
                result.stats.firstOrNull {
                    it.id == GameStat.ID.BEST_DRAWER
                }.also { stat ->
                    if (stat == null) return@also
                    appReviewBuilder?.addTrigger(BestDrawerTrigger(stat.value))
                }
                result.stats.firstOrNull {
                    it.id == GameStat.ID.FASTEST_GUESSER
                }.also { stat ->
                    if (stat == null) return@also
                    appReviewBuilder?.addTrigger(FastestGuesserTrigger(stat.value))
                }
            }
            // The listener is set before scheduling, so the task sees it along with all triggers
            // added so far.
            appReviewBuilder?.listener = IgnoringStateListener()
            // The review task runs 3000 ms later on an executor's background thread, which ends
            // after it. Every trigger has to be added to the builder before then.
            val executor = Executors.newSingleThreadScheduledExecutor()
            // Delayed tasks still run after shutdown under the default policy of a scheduled
            // executor. shutdown only stops new work and lets the thread end after this one task.
            executor.schedule(AppReviewTask(this), 3000, TimeUnit.MILLISECONDS)
            executor.shutdown()
        })

        viewModel.globalLeaderboardMessage.observe(this, {
            // Hands the stats list to the game-stats adapter on each leaderboard message. The same
            // message is also read once in the game result observer above.
            gameStatsAdapter.setStats(it.stats)
        })
        viewModel.galleryDrawings.observe(this, { drawings ->
            requireView().findViewById<AllDrawingsWidget>(R.id.allDrawingsList).setDoodles(drawings)
        })
        // Whatever drawTimeMillis emits is written as text into the xpCount view.
        viewModel.drawTimeMillis.observe(this, { xp ->
            requireView().findViewById<TextView>(R.id.xpCount).text = xp.toString()
        })
    }

    /**
     * sharedViewModel scopes the instance to the host activity, so this fragment shares state with
     * the other screens of the game.
     */
    private val viewModel: GamePlayViewModel by sharedViewModel()

    private val leaderboardAdapter = LeaderboardAdapter()
    private val playerStatsAdapter =
        MedalAdapter()
    private val gameStatsAdapter = GameStatAdapter()
    /**
     * The builder is nullable but starts non-null with a DefaultTrigger. The ?. calls above add to
     * this same instance.
     */
    var appReviewBuilder: AppReviewManager.Builder? =
        AppReviewManager.Builder().apply {
            addTrigger(DefaultTrigger())
        }
}
