/*
 * Plays a solo game with Robolectric against an in-process GameServer, from the rules dialog and
 * start screen through the guess screen's countdown, replayed drawings and answers to the result
 * screen, then plays again and exits. The guess and result screens are fragments swapped in one
 * container of the guess activity, found by casting whatever fragment it holds. The test reads the
 * secret word and ends the game by reflection on the one room in the "started" state. Each
 * activity is closed once it has handed its Intent on, and a guess activity's view model is
 * removed from WsSocketHub at that point.
 */
package com.priredex.draw.screens.single_player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.dialogs.rules.SinglePlayerRulesDialog
import app.draw.message.WsSocketHub
import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessFragment
import com.priredex.draw.screens.single_player.result.SinglePlayerResultFragment
import com.priredex.draw.screens.single_player.start.SinglePlayerStartActivity
import com.priredex.draw.widgets.MessagesContainer
import gameserver.GameServer
import gameserver.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest
import java.time.Duration

/** A solo game against the stand-in server, from the start screen to the result screen. */
class SinglePlayerGameTest : AppTest() {

    @Test
    fun soloGameRunsFromRulesToResultsAndPlaysAgain() {
        // 600 s of play and guess time means nothing ends on its own; endGame ends each game
        // instead.
        val server = startServer(FAST.copy(soloPlaySeconds = 600, soloGuessSeconds = 600, strokeIntervalMs = 100))
        signInGuest()
        val start = Robolectric.buildActivity(SinglePlayerStartActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as SinglePlayerRulesDialog).findViewById<View>(R.id.gotItButton)!!.performClick()
        val game = openGuessScreen(start)
        val activity = game.get()
        val word = activity.requireViewById<TextView>(R.id.wordValue)
        val input = activity.requireViewById<EditText>(R.id.messageInputEditText)
        val chat = activity.requireViewById<MessagesContainer>(R.id.messageContainer)

        // the countdown, then a drawing replayed with its word hint
        val counted = countdownText(activity).toInt()
        idle(1000)
        assertEquals(counted - 1, countdownText(activity).toInt())
        idle(1000)
        // The hint is one "_ " per letter, so a four-letter word shows "_ _ _ _ ".
        waitFor("a drawing") { word.text.matches(Regex("(_ )+")) }
        // Each check moves the main looper 20 ms so that the replay's timers run.
        waitFor("strokes on the canvas") { idle(20); activity.findViewById<Drawboard>(R.id.canvas)?.getDoodle() != null }

        // a wrong answer shows in the chat; the right one scores, and the next drawing comes
        answer(input, "qqqqqqqq")
        waitFor("the wrong answer in the chat") { idle(20); chat.findViewById<TextView>(R.id.answerValue)?.text == "qqqqqqqq" }
        // Kept so that the next drawing can be told apart by fragment identity.
        val drawing = guessFragment(activity)
        answer(input, secretWord(server))
        waitFor("the score") { activity.requireViewById<TextView>(R.id.guessCountValue).text == "1" }
        // The chat holds the wrong answer and the scoring one.
        assertEquals(2, chat.getItemCount())
        waitFor("the next drawing") { guessFragment(activity).let { it != null && it !== drawing } }
        endGame(server)

        // the result screen with stats and XP
        val result = waitForResult(activity)
        assertEquals("1", result.requireViewById<TextView>(R.id.guessedCountValue).text)
        assertEquals("120s", result.requireViewById<TextView>(R.id.gamePlayTimeValue).text)
        assertEquals(View.VISIBLE, result.requireViewById<View>(R.id.rewardsSection).visibility)
        assertTrue(result.requireViewById<TextView>(R.id.staticStatGuessTimeValue).text.endsWith("%"))
        // The XP shown must be 40 plus the sum of the medal values; medals worth 10 and 5 give
        // "55".
        val medals = activity.viewModel.resultEvent.value!!.xp.medals.sumOf { it.totalValue.toInt() }
        waitFor("the XP raised by the medals") { result.requireViewById<TextView>(R.id.xpCount).text == (40 + medals).toString() }

        // play again: a new game without the rules dialog
        result.requireViewById<View>(R.id.playAgainButton).performClick()
        // Play again finishes this screen and starts the start screen, whose Intent builds the
        // restart.
        assertTrue(activity.isFinishing)
        val again = shadowOf(activity).nextStartedActivity
        close(game)
        val restart = Robolectric.buildActivity(SinglePlayerStartActivity::class.java, again).setup()
        val game2 = openGuessScreen(restart)
        // One rules dialog shown in all, so the second game skips it.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is SinglePlayerRulesDialog })
        // One room for each game.
        assertEquals(2, server.rooms.size)

        // exit ends the screen
        idle(2000)
        waitFor("a drawing in the new game") { game2.get().requireViewById<TextView>(R.id.wordValue).text.startsWith("_") }
        endGame(server)
        waitForResult(game2.get()).requireViewById<View>(R.id.exitGameButton).performClick()
        assertTrue(game2.get().isFinishing)
        close(game2)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openGuessScreen(start: ActivityController<SinglePlayerStartActivity>): ActivityController<SinglePlayerGuessActivity> {
        var next: Intent? = null
        // Polls until the start screen records the Intent it started.
        waitFor("the guess screen") { next = shadowOf(start.get()).nextStartedActivity; next != null }
        assertEquals(SinglePlayerGuessActivity::class.java.name, next!!.component!!.className)
        assertTrue(start.get().isFinishing)
        close(start)
        return Robolectric.buildActivity(SinglePlayerGuessActivity::class.java, next).setup()
    }

    private fun close(controller: ActivityController<out Activity>) {
        (controller.get() as? SinglePlayerGuessActivity)?.let { WsSocketHub.removeListener(it.viewModel) }
        controller.pause().stop().destroy()
    }

    private fun countdownText(activity: SinglePlayerGuessActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
            .requireViewById<TextView>(R.id.remainingTimeValue).text.toString()

    private fun guessFragment(activity: SinglePlayerGuessActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? SinglePlayerGuessFragment

    private fun waitForResult(activity: SinglePlayerGuessActivity): View {
        var view: View? = null
        // Allows 20 s, more than the default wait, for the game to finish and the result fragment
        // to appear.
        waitFor("the result screen", 20_000) {
            view = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? SinglePlayerResultFragment)?.view
            view != null
        }
        return view!!
    }

    /** The word of the drawing being played, as the stand-in server holds it. */
    private fun secretWord(server: GameServer) =
        Room::class.java.getDeclaredField("word").apply { isAccessible = true }.get(room(server)) as String

    /** Ends the game as when its play time is over (the test's timings give it all the time it needs). */
    private fun endGame(server: GameServer) = room(server).let { room ->
        synchronized(room) { Room::class.java.getDeclaredMethod("finish").apply { isAccessible = true }.invoke(room) }
    }

    /**
     * single fails unless exactly one room is in the "started" state.
     */
    private fun room(server: GameServer) = server.rooms.values.single { it.state == "started" }

    private fun answer(input: EditText, text: String) {
        input.setText(text)
        // The send action submits the text; the field being empty afterwards shows the answer was
        // taken.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("", input.text.toString())
    }
}
