/*
 * Lets the current drawer pick a word from the options the shared game view model publishes, while
 * showing a countdown and a live leaderboard. Picking a word stores it on the view model and
 * starts one WordSelectionTimer, and that state lives on the view model rather than in this
 * fragment. Each observer is bound to this fragment's lifecycle and copies one LiveData straight
 * into the countdown text, the word list or the leaderboard.
 */
package com.priredex.draw.screens.play.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.game.viewmodel.GamePlayViewModel
import app.game.viewmodel.WordSelectionTimer
import app.ui.selection.WordListAdapter
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_choose_word.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChooseWordFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so savedWord and
     * wordSelectionTimer outlive this fragment and are shared with any other fragment that asks
     * for it the same way.
     */
    private val viewModel by sharedViewModel<GamePlayViewModel>()

    /**
     * Every tap overwrites savedWord, but the timer is created only while wordSelectionTimer is
     * null, so a second tap changes the chosen word without restarting the countdown.
     */
    private val wordsAdapter = WordListAdapter { word ->
        viewModel.savedWord = word
        // Start the selection countdown only once
        if (viewModel.wordSelectionTimer == null) {
            viewModel.wordSelectionTimer =
                    WordSelectionTimer(
                        viewModel,
                        400L,
                        1000L
                    ).start()
        }
    }

    private val TAG = "CHOOSE WORD FRAGMENT"

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_word, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wordsListRv.setHasFixedSize(true)
        wordsListRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        wordsListRv.adapter = wordsAdapter

        // Read once rather than observed: if currentPlayer has no value yet, the leaderboard gets
        // no current user id from this fragment.
        viewModel.currentPlayer.value?.let {
            leaderboard.setCurrentUserId(it.userId)
        }

        leaderboard.setVoteClickListener { userId: String ->
            viewModel.requestPlayerInfo(userId)
        }
    }

    override fun setupListeners() {

    }

    override fun setupObservers() {

        viewModel.currentGameId.observe(this, Observer { guid ->
            leaderboard.setRoomId(guid)
        })

        viewModel.timeLeft.observe(
            this,
            Observer {
                // Both parts wrap at 60, so hours are dropped; for example 65,000 ms gives minute
                // 1 and second 5, shown as 01:05 in the primary color, while 9,500 ms truncates to
                // 0 and 9 and turns the text yellow.
                val minute = TimeUnit.MILLISECONDS.toMinutes(it) % 60
                val second = TimeUnit.MILLISECONDS.toSeconds(it) % 60

                // Highlight the last ten seconds
                context?.let { ctx ->
                    if (minute == 0L && second <= 10) {
                        remainingTimeValue.setTextColor(
                            ContextCompat.getColor(ctx, R.color.yellow)
                        )
                    } else {
                        remainingTimeValue.setTextColor(
                            ContextCompat.getColor(ctx, R.color.colorPrimary)
                        )
                    }
                }
                val timeStr = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(it) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(it) % 60
                )
                remainingTimeValue.text = String.format(timeStr)
            }
        )

        viewModel.wordOptions.observe(
            this,
            Observer {
                Log.d(TAG, "Words to choose from $it")
                // Replaces the whole list and redraws every row, since the adapter is given no
                // diff.
                wordsAdapter.words.clear()
                wordsAdapter.words.addAll(it)
                wordsAdapter.notifyDataSetChanged()
            }
        )

        viewModel.scores.observe(this, Observer {
            leaderboard.setScores(it)
        })

        // Null values are ignored; a non-null round info marks its participant as connected.
        viewModel.roundInfo.observe(this, Observer {
            if (it != null) {
               leaderboard.setPlayerConnected(it.participant)
            }
        })

        // Each non-null drawing update marks the user id it carries as disconnected.
        viewModel.drawingUpdate.observe(this, Observer {
            if (it != null) {
                leaderboard.setPlayerDisconnected(it.userId)
            }
        })

        // A non-null guess adds its scoreInc to that user's leaderboard score.
        viewModel.lastGuess.observe(this, Observer {
            if (it != null) {
                leaderboard.updateScore(it.userId, it.scoreInc)
            }
        })

    }

}
