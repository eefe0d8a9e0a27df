/*
 * Shows the countdown before a round: it inflates its layout and, once the view exists, starts a
 * RoundCountdownTimer with 4000 and 1000. The activity shows this fragment when the state becomes
 * START.
 */
package com.priredex.draw.screens.single_player.guess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.guess.single.GuessViewModel
import app.guess.single.RoundCountdownTimer
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SinglePlayerGuessCountDownFragment : BaseFragment() {

    /**
     * sharedViewModel gives a Lazy that resolves to the GuessViewModel of the host activity, so
     * this fragment and the activity share one instance.
     */
    val viewModel = sharedViewModel<GuessViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_starting_guess_count_down, container, false)
    }

    override fun setupViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The timer starts in onViewCreated, so a new countdown begins each time the view is
        // created.
        RoundCountdownTimer(this, 4000, 1000).start()


    }

    override fun setupListeners() {
    }

}
