/*
 * Shows the current drawer and a live leaderboard by observing a `GamePlayViewModel` that Koin
 * shares with the host activity. `bindViewModel` registers one observer per LiveData, with the
 * fragment as lifecycle owner, and each callback looks up its widget through `requireView()`,
 * which throws if no view exists when it fires. Leaderboard vote clicks travel back to the view
 * model via `requestPlayerInfo`.
 */
package com.priredex.draw.screens.play.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.game.viewmodel.GamePlayViewModel
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.widgets.AvatarView
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WaitingToChooseFragment : BaseFragment() {

    /**
     * Obtained with `sharedViewModel`, so this fragment reads the same instance, and the same game
     * state, as the activity and its other fragments.
     */
    private val viewModel by sharedViewModel<GamePlayViewModel>()

    override fun bindViewModel() {
        // Each new game id is passed to the leaderboard as its room id.
        viewModel.currentGameId.observe(this) { s ->
            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).setRoomId(s)
        }

        viewModel.currentPlayer.observe(this) { player ->
            requireView().findViewById<TextView>(R.id.drawerNameValue).text =
                player.name
            // The drawer's name is set in every case, but the highlight and avatar update run only
            // while the fragment is attached to an activity.
            if (activity != null) {
                requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                    .highlightDrawer(player.userId)
                requireView().findViewById<AvatarView>(R.id.avatarContainer)
                    .setAvatarForPlayer(player)
            }
        }

        viewModel.scores.observe(this) { scores ->
            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                .updateScores(scores)
        }

        // Null round info is ignored; otherwise its participant is marked connected on the
        // leaderboard.
        viewModel.roundInfo.observe(this) { playerConnect ->
            playerConnect ?: return@observe

            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                .setPlayerConnected(playerConnect.participant)
        }

        viewModel.drawingUpdate.observe(this) {
            it ?: return@observe
            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                .setPlayerDisconnected(it.userId)
        }

        // Each non-null guess adds its `scoreInc` to the leaderboard entry for that guess's
        // `userId`.
        viewModel.lastGuess.observe(this) {
            it ?: return@observe

            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                .addScore(it.userId, it.scoreInc)
        }
    }

    override fun onConfigure() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_waiting_to_choose, container, false)
    }

    override fun clearViewCache() {}

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here rather than in `bindViewModel` because the view passed in is guaranteed
        // to exist at this point.
        view.findViewById<LeaderboardWidget>(R.id.leaderboard).setVoteClickListener { player ->
            viewModel.requestPlayerInfo(player)
        }
    }
}
