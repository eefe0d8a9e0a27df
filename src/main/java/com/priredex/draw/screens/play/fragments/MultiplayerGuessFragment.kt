/*
 * Runs the guesser's screen during a multiplayer round. It connects the answer box, the drawing
 * canvas, a compact leaderboard and the message list to a GamePlayViewModel shared with the host
 * activity, and pushes each LiveData update into those widgets. An ExpandedLeaderboardWidget and a
 * KeyboardHeightProvider are built in onViewCreated, but the height listener is attached only
 * between onResume and onPause. When the keyboard opens, that listener moves the expanded
 * leaderboard into the emoji holder at the keyboard's height. isKeyboardOpen is written by the
 * listener and read by the isSyncing observer, so a pending sync clears the canvas only while the
 * keyboard is open.
 */
package com.priredex.draw.screens.play.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.game.viewmodel.GamePlayViewModel
import app.ui.play.multiplayer.GuessSubmitClickListener
import app.ui.play.multiplayer.SendGuessAction
import app.draw.core.utils.setDoOnEnterFireAction
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.widgets.GuessCloseMessageWidget
import com.priredex.draw.widgets.KeyboardHeightProvider
import com.priredex.draw.widgets.MessagesContainer
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import com.priredex.draw.widgets.leaderboard.expanded.ExpandedLeaderboardWidget
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.core.view.isVisible

/**
 * Reacts to in-round events only through the view model's LiveData; it keeps no game state of its
 * own apart from keyboard tracking and the two widgets created in onViewCreated.
 */
class MultiplayerGuessFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The soft keyboard is requested only when the view actually takes focus, because
         * showSoftInput acts on the focused view.
         */
        fun showKeyboardFor(fragment: MultiplayerGuessFragment, view: View) {
            if (view.requestFocus()) {
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so values posted here, such as
     * drawingBitmap, are visible to RoundResultFragment.
     */
    private val viewModel: GamePlayViewModel by sharedViewModel()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_game_play_guess, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the input-type icon and the Enter key on the answer box hand this fragment to their
        // guess actions.
        requireView()
            .findViewById<ImageView>(R.id.inputTypeIcon)
            .setOnClickListener(GuessSubmitClickListener(this))

        requireView().findViewById<EditText>(R.id.answerInputBox).requestFocus()
        requireView().findViewById<EditText>(R.id.answerInputBox).isFocusable = true
        requireView().findViewById<EditText>(R.id.answerInputBox).setDoOnEnterFireAction(SendGuessAction(this));

        // Runs only while both widgets are still null, so a recreated view reuses the leaderboard
        // and provider built the first time.
        if(context != null && keyboardHeightProvider == null && expandedLeaderboard == null) {
            //setup keyboard
            expandedLeaderboard = ExpandedLeaderboardWidget(requireContext())
            // The widget is shown in the keyboard's space, so its title and player-count header
            // are hidden.
            expandedLeaderboard?.findViewById<TextView>(R.id.title)?.visibility = View.GONE
            expandedLeaderboard?.findViewById<ConstraintLayout>(R.id.playerCountParent)?.visibility = View.GONE
            // With no activity attached the provider stays null, and onResume then registers no
            // height listener.
            keyboardHeightProvider = activity?.let {
                KeyboardHeightProvider(
                    it,
                    requireView().findViewById(R.id.rootView)
                )
            }
        }

        // The canvas follows this fragment's lifecycle, runs in multiplayer mode and posts every
        // finished doodle to drawingBitmap; postValue lets the callback run off the main thread.
        requireView().findViewById<Drawboard>(R.id.canvas).observeOwner(this)
        requireView().findViewById<Drawboard>(R.id.canvas).startMultiPlayer()
        requireView().findViewById<Drawboard>(R.id.canvas)
            .onDoodleReady = { bitmap -> viewModel.drawingBitmap.postValue(bitmap) }
        requireView().findViewById<Drawboard>(R.id.canvas).registerViewModel()
        // The current player is read once here, so if it is still null no artist is marked on
        // either leaderboard.
        val participant = viewModel.currentPlayer.value
        if (participant != null) {
            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).setArtist(participant.userId)
            expandedLeaderboard?.let { it.adapter.setArtistId(participant.userId) }
        }
        requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).setVoteClickListener {
            viewModel.requestPlayerInfo(it)
        }

        // After one second the start-guessing flash is hidden and the keyboard is opened.
        // this.view with safe calls makes the callback do nothing if the view was destroyed in the
        // meantime.
        view.postDelayed({
            this.view?.findViewById<FrameLayout>(R.id.startGuessingFlash)
                ?.let { it.isVisible = false }
            this.view?.findViewById<EditText>(R.id.answerInputBox)?.let {
                showKeyboardFor(this, it)
            }
        }, 1000)
    }

    override fun setupObservers() {
        viewModel.gameState.observe(this, Observer {
            // Entering the INITIAL phase empties the message list: the backing list is cleared and
            // the adapter is told to redraw everything.
            if (it == GamePlayViewModel.GamePhase.INITIAL) {
                val adapter =
                    requireView().findViewById<MessagesContainer>(R.id.messageContainer).messagesAdapter
                adapter.messages.clear()
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.currentGameId.observe(this, Observer {
            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).setRoomId(it)
        })
        // Notices, hints, pending round ends, round ends and chat messages are all appended to the
        // same message list; a null emission adds nothing.
        viewModel.lastNotice.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer)
                    .addMessage(it)
            }
        })
        viewModel.wordHintUpdate.observe(this, Observer {
            it?.let { requireView().findViewById<MessagesContainer>(R.id.messageContainer).addMessage(it) }
        })
        viewModel.pendingRoundEnd.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer).addMessage(it)
            }
        })
        // Each scores emission replaces the scores on both leaderboards; the expanded one is
        // skipped if it was never created.
        viewModel.scores.observe(this, Observer {

            requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).updateScores(it)
            expandedLeaderboard?.setScores(it)
        })
        // A roundInfo event adds its participant to both leaderboards and marks them connected,
        // besides posting the message.
        viewModel.roundInfo.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer)
                    .addMessage(it)
                requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).addPlayer(it.participant)
                requireView().findViewById<LeaderboardWidget>(R.id.leaderboard).setPlayerConnected(it.participant)
                expandedLeaderboard?.let { widget -> widget.adapter.addParticipant(it.participant) }
                expandedLeaderboard?.setPlayerConnected(it.participant)


            }
        })
        // A drawingUpdate marks its userId as disconnected on both leaderboards.
        viewModel.drawingUpdate.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer)
                    .addMessage(it)
                requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                    .setPlayerDisconnected(it.userId)
                expandedLeaderboard?.setPlayerDisconnected(it.userId)
            }
        })
        // A guess adds scoreInc to that user's running total, not a replacement value; for
        // example, a score of 40 and scoreInc 10 gives 50.
        viewModel.lastGuess.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer)
                    .addMessage(it)
                requireView().findViewById<LeaderboardWidget>(R.id.leaderboard)
                    .addScore(it.userId, it.scoreInc)
                expandedLeaderboard?.let { widget -> widget.adapter.updatePlayerScore(it.userId, it.scoreInc) }
            }
        })
        // An empty server message is ignored; any other text slides in and hides itself.
        viewModel.serverMessage.observe(this, Observer {
            if (it.isNotEmpty()) {
                requireView().findViewById<GuessCloseMessageWidget>(R.id.guessCloseWidget).apply {
                    text = it
                    slideInAndAutoHide()
                }
            }

        })

        // While the keyboard is closed, nothing happens here; the height listener does the same
        // clear and stopSyncing when the keyboard next opens and syncing is still true.
        viewModel.isSyncing.observe(this, Observer {
            if (it == true && isKeyboardOpen) {
                requireView().findViewById<Drawboard>(R.id.canvas)?.clearCanvas()
                viewModel.stopSyncing()
            }
        })

        viewModel.roundEnd.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer)
                    .addMessage(it)
            }
        })

        viewModel.chatMessage.observe(this, Observer {
            it?.let {
                requireView().findViewById<MessagesContainer>(R.id.messageContainer)
                    .addMessage(it)
            }
        })

        // INVISIBLE rather than GONE keeps the label's space in the layout when there is no hint.
        viewModel.hintLabel.observe(this, Observer {
            if(it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.wordValue2).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.wordValue2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.wordValue2).text = it
            }
        })
    }

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Written only by the keyboard height listener; the isSyncing observer reads it.
     */
    var isKeyboardOpen = false
    private var expandedLeaderboard: ExpandedLeaderboardWidget? = null
    /**
     * The listener is set here and removed in onPause, so keyboard callbacks arrive only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        keyboardHeightProvider?.setHeightListener { height, open, keyboardState ->
            isKeyboardOpen = open
            if(open) {
                // show the expanded leaderboard in the space taken by the keyboard
                (expandedLeaderboard?.parent as? ViewGroup)?.removeView(expandedLeaderboard)
                requireView().findViewById<FrameLayout>(R.id.emojiHolder)
                    ?.addView(expandedLeaderboard, -1, height)


                val canvas = requireView().findViewById<Drawboard>(R.id.canvas)
                if(viewModel.isSyncing.value == true) {
                    canvas?.clearCanvas()
                    viewModel.stopSyncing()
                }
            }

            // requireContext throws once the fragment is detached, so the icon swap is skipped in
            // that case.
            if(context != null) {
                // The people icon shows while the keyboard is open, and the keyboard icon shows
                // while it is closed.
                if (isKeyboardOpen) {
                    val drawable =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_people_24);
                    requireView().findViewById<ImageView>(R.id.inputTypeIcon)
                        .setImageDrawable(drawable)
                } else {
                    val drawable =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_keyboard);
                    requireView().findViewById<ImageView>(R.id.inputTypeIcon)
                        .setImageDrawable(drawable)
                }
            }
            return@setHeightListener
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops callbacks that would call requireView while paused.
        keyboardHeightProvider?.setHeightListener(null);
    }

    override fun setupViews() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the provider; since expandedLeaderboard stays set, the guard in onViewCreated does
        // not run again on this instance.
        keyboardHeightProvider = null
    }

}
