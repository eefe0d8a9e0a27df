/*
 * Unit-level checks of the game screen's pieces without a server: StrokePath with StrokeBatcher
 * scales touches to a 2048 grid, DrawboardViewModel keeps undo and redo stacks, and
 * GamePlayViewModel and LeaderboardAdapter order scores. Each GamePlayViewModel made through
 * gameVm is tracked so the @After step can call onRemove on it.
 */
package com.priredex.draw.screens.play

import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import app.auth.StrokeBatcher
import app.data.ParticipantDataBank
import app.draw.message.*
import app.draw.stroke.*
import app.game.viewmodel.GamePlayViewModel
import app.game.viewmodel.GamePlayViewModel.GamePhase.*
import app.game.viewmodel.GameplayApiHolder
import com.priredex.draw.network.ws.GameStates
import com.priredex.draw.network.ws.models.*
import leaderboard.LeaderboardAdapter
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import testutil.AppTest

/** The rules the game screen's jobs rest on. */
class GameRulesTest : AppTest() {
    /**
     * Every view model made in a test, kept so forget() can release each one.
     */
    private val vms = mutableListOf<GamePlayViewModel>()

    private fun gameVm() = GamePlayViewModel(GameplayApiHolder()).also { vms += it }

    @After
    fun forget() = vms.forEach { it.onRemove() }

    /**
     * Takes the ints four at a time as x1,y1,x2,y2 of one stroke, so (1024,1024,2048,2048) gives
     * one stroke. A count that is not a multiple of four fails with an index error.
     */
    private fun batch(id: String, vararg xy: Int) = StrokeBatch((xy.indices step 4).map {
        Stroke(Point(xy[it], xy[it + 1]), Point(xy[it + 2], xy[it + 3])) }.toMutableList(), "#ff0000", 6, null, id)

    private fun board() = DrawboardViewModel(DrawboardRepository())

    @Test
    fun strokesTravelOnA2048GridAndAreDrawnAtTheBoardsSize() {
        val sent = mutableListOf<StrokeBatch>()
        // Touches are scaled per axis onto 0..2048: on a 1000x500 view, (500,250) becomes
        // (500/1000·2048, 250/500·2048) = (1024,1024), and (1000,500) becomes (2048,2048).
        StrokePath(Paint(), StrokeBatcher { sent += it }).apply {
            viewWidth = 1000; viewHeight = 500
            moveTo(0f, 0f); lineTo(500f, 250f); lineTo(1000f, 500f)
            // flush sends what is pending as a single batch holding both segments.
            strokeSender.flush()
        }
        assertEquals(listOf(Stroke(Point(0, 0), Point(1024, 1024)), Stroke(Point(1024, 1024), Point(2048, 2048))), sent.single().strokes)
        // Incoming grid points are scaled to the board's size: on 400x200, (1024,1024) becomes
        // (200,100) and (2048,2048) becomes (400,200).
        val board = board().apply { canvasWidth = 400; canvasHeight = 200 }
        board.onStrokeUpdate(StrokeUpdateMessage(batch("2", 1024, 1024, 2048, 2048)))
        assertEquals(RectF(200f, 100f, 400f, 200f), RectF().also { board.paths[0].first.computeBounds(it, true) })
    }

    @Test
    fun undoMovesTheLastBatchToRedoAndANewStrokeDropsTheRedos() {
        val board = board().apply { canvasWidth = 100; canvasHeight = 100 }
        board.onStrokeUpdate(StrokeUpdateMessage(batch("1", 0, 0, 2048, 2048)))
        board.onStrokeUpdate(StrokeUpdateMessage(batch("2", 2048, 0, 0, 2048)))
        board.onStrokeUndo(StrokeUndoMessage())
        // Undo moves batch "2" from the undo stack to the redo stack and leaves one drawn path.
        assertEquals(listOf("1") to listOf("2"), board.undoStack.map { it.id } to board.redoStack.map { it.id })
        assertEquals(1, board.paths.size)
        // A new local batch is pushed on the undo stack and empties redo, giving 2 undos and 0
        // redos.
        board.strokeSender.onBatchReady(mutableListOf(Stroke(Point(1, 1), Point(2, 2))))
        assertEquals(0 to 2, board.redoStack.size to board.undoStack.size)
    }

    @Test
    fun scoresAreRankedHighestFirst() {
        val vm = gameVm()
        // Scores a=3, b=7, c=5 come out ordered b, c, a.
        vm.eventListener.onGlobalLeaderboard(GlobalLeaderboardMessage(linkedMapOf("a" to 3, "b" to 7, "c" to 5), emptyList()))
        assertEquals(listOf("b", "c", "a"), vm.scores.value!!.keys.toList())
        // The adapter looks participants up by id, so the data bank is filled before scores are
        // set.
        ParticipantDataBank.replaceAll(listOf("a", "b", "c").map { Participant(userId = it) })
        val board = LeaderboardAdapter().apply { setScores(linkedMapOf("a" to 10, "b" to 5, "c" to 0), 0) }
        // addScore adds to the running total: c goes 0+12 = 12, above a=10 and b=5, giving c, a,
        // b.
        board.addScore("c", 12)
        board.addScore("b", 0)
        assertEquals(listOf("c", "a", "b"), board.scores.map { it.participant.userId })
        // A zero addition does not count as an answer, so only "c" is marked answered.
        assertEquals(listOf("c"), board.answeredUserIds)
        val removed = mutableListOf<Int>()
        board.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += itemCount }
        })
        // A new artist clears the answered marks.
        board.setArtist("b")
        assertTrue(board.answeredUserIds.isEmpty())
        // a new turn keeps every row
        assertEquals(emptyList<Int>(), removed)
    }

    @Test
    fun theGameStateSetsThePhaseAndTheHint() {
        val me = signInGuest()
        val vm = gameVm()
        // With the app's user as the drawer, each server state maps to the drawer's phase.
        listOf(GameStates.CHOOSING to CHOOSE, GameStates.DRAWING to DRAW, GameStates.INTERVAL to ROUND_RES, GameStates.END to ENDED).forEach { (state, phase) ->
            vm.eventListener.onGameState(GameStateMessage(listOf(Participant(userId = me)), 1, 45, me, emptyMap(), 1, 1, 0, state))
            assertEquals(phase, vm.gameState.value)
        }
        vm.eventListener.onGameState(GameStateMessage(emptyList(), 1, 45, "bob", emptyMap(), 1, 1, 0, GameStates.CHOOSING))
        // With another player ("bob") drawing, CHOOSING maps to the watcher's IS_CHOOSING instead.
        assertEquals(IS_CHOOSING, vm.gameState.value)
        vm.eventListener.onPlaySync(PlaySyncMessage(30, "", "", "", WordHint(9, listOf(3))))
        // WordHint(9, listOf(3)) is 9 characters with a space at index 3: three "_ ", then "  "
        // for the space, then five "_ ".
        assertEquals(IS_DRAWING to "_ _ _   _ _ _ _ _ ", vm.gameState.value to vm.hintLabel.value)
    }
}
