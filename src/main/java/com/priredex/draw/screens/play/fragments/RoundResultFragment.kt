/*
 * Shows the end-of-round summary: round number, full scoreboard, who drew, their doodle and the
 * word. It reads the same activity-scoped GamePlayViewModel as the guess screen. The round status
 * is read once when the view is created, and everything else arrives through LiveData observers.
 * The doodle bitmap is the one the guess screen's canvas posted to drawingBitmap.
 */
package com.priredex.draw.screens.play.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.game.viewmodel.GamePlayViewModel
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.widgets.AvatarView
import com.priredex.draw.widgets.leaderboard.expanded.ExpandedLeaderboardWidget
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RoundResultFragment : BaseFragment() {
    private val viewModel: GamePlayViewModel by sharedViewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_round_result, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The round label is formatted with currentRound in every case but is shown only when
        // isRoundOver is true; for example, round 3 fills R.string.round with 3.
        val (isRoundOver, currentRound) = viewModel.getRoundStatus()


        requireView().findViewById<TextView>(R.id.roundCountValue).visibility =
            if (isRoundOver) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.roundCountValue).text = resources.getString(R.string.round, currentRound)


    }

    override fun setupObservers() {
        // Every scores emission replaces the rows of the expanded leaderboard.
        viewModel.scores.observe(this, Observer {
            val leaderboard = requireView().findViewById(R.id.expandedLeaderboardWidget) as ExpandedLeaderboardWidget
            leaderboard.setScores(it)
        })
        viewModel.currentPlayer.observe(this, Observer {
            // The avatar and doodler name are updated only while a context is attached, since
            // resources needs one.
            if (context != null) {
                val avatarView = requireView().findViewById(R.id.avatarContainer) as AvatarView
                avatarView.setAvatarForPlayer(it)
                requireView().findViewById<TextView>(R.id.doodlerNameValue)
                    .setText(resources.getString(R.string.last_round_doodle_with_name, it?.name))
            }
        })
        viewModel.drawingBitmap.observe(this, Observer {
            // A null bitmap leaves the previously shown doodle in place.
            it?.let { requireView().findViewById<ImageView>(R.id.doodle).setImageBitmap(it) }
        })
        viewModel.roundWord.observe(this, Observer {
            // The round word is shown exactly as emitted.
            requireView().findViewById<TextView>(R.id.wordToDrawValue).setText(it);
        })
    }

    override fun setupViews() {
    }

}
