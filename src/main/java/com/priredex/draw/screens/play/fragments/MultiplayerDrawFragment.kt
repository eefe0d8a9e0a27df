/*
 * Drives the drawer's screen in a multiplayer round. It ties the canvas, colour grid, tool
 * buttons, chat container and leaderboard to a view model shared with the host activity.
 * onViewCreated puts the canvas in multiplayer mode and hooks up its undo, redo and bitmap
 * callbacks. initListeners turns tool taps into canvas calls and sends board clears through the
 * socket hub, while observeViewModel routes view model updates into chat lines, leaderboard
 * changes and canvas wipes. Canvas touch follows the fragment lifecycle and is off while the
 * fragment is paused.
 */
package com.priredex.draw.screens.play.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.canvas.Drawboard
import kotlinx.android.synthetic.main.fragment_game_play_draw.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.auth.AnalyticsEvents
import app.data.Constants
import app.draw.message.ClearBoardMessage
import app.draw.message.WsSocketHub
import app.game.viewmodel.GamePlayViewModel
import app.ui.selection.ColorAdapter
import app.ui.play.multiplayer.RedoButtonController
import app.ui.play.multiplayer.StrokeColorListener
import app.ui.play.multiplayer.UndoButtonController

class MultiplayerDrawFragment: BaseFragment() {
    /**
     * Obtained with sharedViewModel, so this fragment reads and writes the same GamePlayViewModel
     * instance as other fragments of its activity, including the drawingBitmap it sets.
     */
    private val viewModel: GamePlayViewModel by sharedViewModel()

    /**
     * Assigned in onViewCreated; the pencil click reads its selectedColor, so that click must not
     * arrive before onViewCreated has run.
     */
    private lateinit var colorSelectionBoxAdapter: ColorAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_play_draw, container, false)
    }

    override fun onPause() { super.onPause()
        // Drawing input stays off while the fragment is not in the foreground and is turned back
        // on in onResume.
        canvas?.disableTouch()
    }

    override fun onResume() { super.onResume()
        canvas?.enableTouch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null word shows as empty text until the currentWord observer delivers a value.
        val currentWord = viewModel.currentWord.value ?: ""
        wordToDrawValue.text = currentWord
        colorSelectionBoxAdapter = ColorAdapter(StrokeColorListener(this))
        colorSelectionBox.adapter = colorSelectionBoxAdapter
        // Lays the colour swatches out five per row, scrolling vertically.
        colorSelectionBox.layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        // A zero change duration makes swatch selection changes redraw at once instead of running
        // the default change animation.
        colorSelectionBox?.itemAnimator?.changeDuration = 0L

        canvas.startMultiPlayer()
        canvas.undoButtonListener = UndoButtonController(this)
        canvas.redoButtonListener = RedoButtonController(this)
        canvas.observeOwner(this)
        // Hand every finished doodle over to the view model.
        canvas.onDoodleReady = { bitmap ->
            viewModel.drawingBitmap.value = bitmap 
        }
        canvas.registerViewModel()
        
        val player = viewModel.currentPlayer.value
        leaderboard.apply {
            // The highlight is only set when a current player is already known; a null player
            // leaves the board unhighlighted.
            player?.let { highlightPlayer(it.userId) }
            setVoteClickListener {
                // Whatever the vote callback passes is forwarded unchanged to requestPlayerInfo.
                viewModel.requestPlayerInfo(it)
            }
        }
    }

    // Listeners ......................................................................................
    override fun initListeners() {
        clearBoardButton.setOnClickListener {
            // Clear the local board
            canvas.updateVisibility()
            // Notify server
            WsSocketHub.socket.send(ClearBoardMessage())
        }

        pencilButton.setOnClickListener {
            // Re-applies the palette's selected colour, replacing the white that the eraser set.
            selectPencilTool()
            (canvas as Drawboard).setStrokeColor(colorSelectionBoxAdapter.selectedColor)
        }

        // The eraser is the same stroke drawn in white (#ffffff), so erasing paints over strokes.
        // Choosing the pencil again restores the chosen colour.
        eraserButton.setOnClickListener {
            pencilButton.setBackgroundResource(0)
            eraserButton.setBackgroundResource(R.drawable.blue_border)
            context?.let {
                ImageViewCompat.setImageTintList(eraserButton,
                    ColorStateList.valueOf(ContextCompat.getColor(it, R.color.colorPrimary)))
                ImageViewCompat.setImageTintList(pencilButton,
                    ColorStateList.valueOf(ContextCompat.getColor(it,
                        R.color.deselectedToolColor)))
            }
            (canvas as Drawboard).setStrokeColor("#ffffff")
            AnalyticsEvents.logEraserSelected()
        }

        pencilThick1Parent.setOnClickListener {
            // The two thickness checkboxes are kept mutually exclusive by hand: each parent click
            // checks its own box and unchecks the other.
            pencilThick1Cb.isChecked = true
            pencilThick3Cb.isChecked = false
            val width = Constants.brushSmallSize
            canvas.setStrokeWidth(width)
            AnalyticsEvents.logStrokeWidth(width)
        }

        pencilThick3Parent.setOnClickListener {
            pencilThick3Cb.isChecked = true
            pencilThick1Cb.isChecked = false
            val width = Constants.brushLargeSize
            canvas.setStrokeWidth(width)
            AnalyticsEvents.logStrokeWidth(width)
        }

        // Hands the chat overlay a reference to the canvas beneath it.
        messageContainer.underneathView = canvas

        undoStrokeBtn.setOnClickListener {
            canvas.undo()
        }

        redoStrokeBtn.setOnClickListener {
            canvas.redo()
        }
    }

    // Observers ......................................................................................
    override fun observeViewModel() {
        // A new game starts with an empty chat.
        viewModel.gameState.observe(this) { gamePhase ->
            if (gamePhase == GamePlayViewModel.GamePhase.INITIAL) {
                // The adapter's list is emptied directly, so notifyDataSetChanged is needed to
                // rebind the whole list.
                messageContainer.messagesAdapter.messages.clear()
                messageContainer.messagesAdapter.notifyDataSetChanged()
            }
        }

        // The leaderboard needs the current room id.
        viewModel.currentGameId.observe(this) { id ->
            leaderboard.setRoomId(id)
        }

        viewModel.currentWord.observe(this) { currentWord ->
            wordToDrawValue.text = currentWord
        }

        viewModel.lastNotice.observe(this) { message ->
            message?.let { messageContainer.addMessage(it) }
        }

        viewModel.chatMessage.observe(this) { message ->
            message?.let { messageContainer.addMessage(it) }
        }

        viewModel.wordHintUpdate.observe(this) { hint ->
            hint?.let { messageContainer.addMessage(it) }
        }

        viewModel.scores.observe(this) { scoreMap ->
            leaderboard.updateScores(scoreMap)
            // Refresh the doodle snapshot on every score update.
            canvas.getDoodle()?.let { viewModel.drawingBitmap.value = it }
        }

        viewModel.roundInfo.observe(this) { roundInfo ->
            roundInfo?.let {
                leaderboard.apply {
                    // A round info message marks its participant connected and adds them to the
                    // leaderboard before its text goes to the chat.
                    setPlayerConnected(it.participant)
                    addPlayer(it.participant)
                }
                messageContainer.addMessage(it)
            }
        }

        viewModel.drawingUpdate.observe(this) { message ->
            message?.let {
                // Each drawingUpdate marks its userId disconnected on the leaderboard and then
                // appends the message to the chat.
                leaderboard.setPlayerDisconnected(it.userId)
                messageContainer.addMessage(it)
            }
        }

        viewModel.lastGuess.observe(this) { message ->
            message?.let {
                // Pending guesses still update the score but are not shown in the chat.
                if (!it.pending) messageContainer.addMessage(it)
                // This runs for pending guesses too, so the score increase still shows when the
                // guess line itself is hidden.
                leaderboard.showScoreIncrease(it.userId, it.scoreInc)
            }
        }

        viewModel.isSyncing.observe(this) { isSyncing ->
            if (isSyncing) {
                // Each true value wipes the canvas once and immediately calls stopSyncing on the
                // view model.
                canvas?.clearCanvas()
                viewModel.stopSyncing()
            }
        }

        // Null round-end messages, here and in roundEnd below, are skipped; the others are
        // appended to the chat as they arrive.
        viewModel.pendingRoundEnd.observe(this) { message ->
            message?.let { messageContainer.addMessage(it) }
        }

        viewModel.roundEnd.observe(this) { message ->
            message?.let { messageContainer.addMessage(it) }
        }
    }

    /**
     * selectPencilTool is declared as an extension inside the companion so it can reach the
     * fragment's synthetic views. Inside the class it is called like a member, as the pencil click
     * does.
     */
    companion object {
        // ................................................
        // Extension Methods Start
        // ................................................
        fun MultiplayerDrawFragment.selectPencilTool() {
            pencilButton.setBackgroundResource(R.drawable.blue_border)
            eraserButton.setBackgroundResource(0)
            // Tint the selected tool, grey out the other one
            context?.let {
                ImageViewCompat.setImageTintList(pencilButton,
                    ColorStateList.valueOf(ContextCompat.getColor(it, R.color.colorPrimary)))
                ImageViewCompat.setImageTintList(eraserButton,
                    ColorStateList.valueOf(ContextCompat.getColor(it,
                        R.color.deselectedToolColor)))
            }
        }
    }
}
