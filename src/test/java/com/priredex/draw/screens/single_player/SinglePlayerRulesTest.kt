/*
 * Drives the single-player screens under Robolectric. Each test signs in a guest and builds a
 * start or guess activity, then either clicks through the real dialogs or calls the guess view
 * model's message handlers directly, and checks the views those calls change. The guess tests rely
 * on guessScreen, which runs the main looper past the screen's countdown and detaches the view
 * model from WsSocketHub, so only the messages a test feeds reach it. After handler calls whose
 * view updates are posted, the main looper is idled; where a network reply must arrive, waitFor
 * pumps the looper until it does.
 */
package com.priredex.draw.screens.single_player

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import app.dialogs.rules.SinglePlayerRulesDialog
import app.draw.message.CorrectAnswerMessage
import app.draw.message.GlobalLeaderboardMessage
import app.draw.message.IsGuessCloseMessage
import app.draw.message.PlayMessage
import app.draw.message.RoomErrorMessage
import app.draw.message.RoundStartedMessage
import app.draw.message.ScoreMessage
import app.draw.message.UserLeaderboardMessage
import app.draw.message.WsSocketHub
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.WordHint
import com.priredex.draw.network.ws.models.Xp
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessActivity
import com.priredex.draw.screens.single_player.guess.SinglePlayerGuessFragment
import com.priredex.draw.screens.single_player.start.SinglePlayerStartActivity
import com.priredex.draw.widgets.GuessCloseMessageWidget
import com.priredex.draw.widgets.MessagesContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest
import java.net.ServerSocket
import java.time.Duration

/** The rules the solo game rests on: the start screen's rules dialog, a round, the clock, errors, results. */
class SinglePlayerRulesTest : AppTest() {

    @Test
    fun theRulesShowUntilTurnedOffAndARoomThatCannotBeMadeShowsTheError() {
        // Binding port 0 and closing the socket at once gives a port that nothing listens on, so
        // every connection to the URL built from it is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // commit writes the setting synchronously, so the start screen built next already reads
        // this URL.
        SharedPrefsHelper.editor.putString("SERVER_URL", "http://127.0.0.1:$closedPort/").commit()
        signInGuest()

        // cancelling the rules closes the start screen
        val first = Robolectric.buildActivity(SinglePlayerStartActivity::class.java).setup()
        // The latest dialog is the rules dialog that setup showed; cancelling it must finish the
        // activity.
        ShadowDialog.getLatestDialog().cancel()
        // Posted callbacks run only when the looper is idled, so isFinishing is read after the
        // cancel has been handled.
        idle()
        assertTrue(first.get().isFinishing)

        // "don't show again", then the room can't be made: the error shows and loading ends
        Robolectric.buildActivity(SinglePlayerStartActivity::class.java).setup()
        // The cast fails unless the dialog shown last by this start is the rules dialog.
        val rules = ShadowDialog.getLatestDialog() as SinglePlayerRulesDialog
        rules.requireViewById<CheckBox>(R.id.dontShowAgainCheckBox).isChecked = true
        rules.requireViewById<View>(R.id.gotItButton).performClick()
        // The toast comes only after the refused connection, so waitFor keeps pumping the main
        // looper until the count reaches 1; the text must contain the closed port.
        waitFor("the error") { ShadowToast.shownToastCount() == 1 }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("$closedPort"))
        // Whatever dialog was shown last, the rules or a loader, must be closed once the error is
        // out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // the next start makes the room at once
        Robolectric.buildActivity(SinglePlayerStartActivity::class.java).setup()
        // A second toast without any click means this start requested the room straight away.
        waitFor("the second error") { ShadowToast.shownToastCount() == 2 }
        // Three starts but only two rules dialogs: the third start, after the checkbox was ticked,
        // showed none.
        assertEquals(2, ShadowDialog.getShownDialogs().count { it is SinglePlayerRulesDialog })
    }

    @Test
    fun aRoundMasksItsWordRevealsItWhenMissedAndKeepsItOnceGuessed() {
        // The uid keys the score and correct-answer messages below, so the view model takes those
        // entries as this player's.
        val uid = signInGuest()
        val activity = guessScreen()
        val vm = activity.viewModel
        val word = activity.requireViewById<TextView>(R.id.wordValue)
        val input = activity.requireViewById<EditText>(R.id.messageInputEditText)

        vm.onRoundStarted(RoundStartedMessage(1, 1, ""))
        // A hint of length 9 with a space at index 3.
        vm.onPlay(play(9, listOf(3)))
        idle()
        // Each letter shows as "_ " and the space as two spaces, so 3 letters, the space and 5
        // letters give this mask.
        assertEquals("_ _ _   _ _ _ _ _ ", word.text)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SinglePlayerGuessFragment)

        // a blank answer is not sent, so the box keeps it
        input.setText("  ")
        // Calling onEditorAction with IME_ACTION_SEND triggers the screen's send handling as the
        // keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("  ", input.text.toString())

        // a near miss shows over the drawing, not in the chat
        vm.onIsGuessClose(IsGuessCloseMessage("'ice crem' is close!"))
        assertEquals("'ice crem' is close!", activity.requireViewById<GuessCloseMessageWidget>(R.id.guessCloseWidget).text)
        // The item count of the chat container stays 0.
        assertEquals(0, activity.requireViewById<MessagesContainer>(R.id.messageContainer).getItemCount())

        // missed: the round's end reveals the word
        vm.onScore(ScoreMessage(mapOf(uid to 0), "ice cream"))
        assertEquals("ice cream", word.text)

        // guessed: the count goes up and the end of the round reveals nothing
        vm.onRoundStarted(RoundStartedMessage(2, 1, ""))
        vm.onPlay(play(3))
        // The correct answer for this uid marks the round guessed, so the score that follows
        // leaves the three-letter mask and the guess count reads 1.
        vm.onCorrectAnswer(CorrectAnswerMessage(uid, 150, "m1", true))
        vm.onScore(ScoreMessage(mapOf(uid to 150), "cat"))
        idle()
        assertEquals("_ _ _ ", word.text)
        assertEquals("1", activity.requireViewById<TextView>(R.id.guessCountValue).text)

        // a new round forgets that: missed again, it reveals again
        vm.onRoundStarted(RoundStartedMessage(3, 1, ""))
        vm.onPlay(play(3))
        // The score is the same 150 as before but no correct answer came this round, so the reveal
        // depends on the per-round guessed flag, not on the score.
        vm.onScore(ScoreMessage(mapOf(uid to 150), "dog"))
        assertEquals("dog", word.text)
    }

    @Test
    fun theGameClockTurnsYellowForTheLastTenSecondsAndARoomErrorEndsTheScreen() {
        signInGuest()
        val activity = guessScreen()
        val vm = activity.viewModel
        val clock = activity.requireViewById<TextView>(R.id.remainingTimeValue)

        // gameTimeLeft is in milliseconds: 75_000 ms shows as 01:15.
        vm.gameTimeLeft.value = 75_000
        assertEquals("01:15", clock.text)
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), clock.currentTextColor)
        // 10_000 ms is already yellow, so the ten-second boundary itself counts as the last ten
        // seconds.
        vm.gameTimeLeft.value = 10_000
        assertEquals("00:10", clock.text)
        assertEquals(ContextCompat.getColor(activity, R.color.yellow), clock.currentTextColor)
        // A value of 0 leaves the clock showing 00:10.
        vm.gameTimeLeft.value = 0
        assertEquals("00:10", clock.text)

        // The error text becomes a toast and the activity finishes.
        vm.onRoomError(RoomErrorMessage("Game has already finished"))
        assertEquals("Game has already finished", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theResultScreenLeavesOutWhatTheGameDidNotEarn() {
        signInGuest()
        val activity = guessScreen()
        // This user at 0 in the global leaderboard, then an empty user leaderboard with a default
        // Xp: a game that earned nothing.
        activity.viewModel.onGlobalLeaderboard(GlobalLeaderboardMessage(mapOf(AuthManager.getUserId() to 0), emptyList()))
        activity.viewModel.onUserLeaderboard(UserLeaderboardMessage(emptyList(), Xp()))
        idle()
        // The result fragment has replaced the guess fragment in the container, so its views are
        // read from there.
        val result = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        assertEquals("0", result.requireViewById<TextView>(R.id.guessedCountValue).text)
        assertEquals(View.GONE, result.requireViewById<View>(R.id.rewardsSection).visibility)
        assertEquals(View.GONE, result.requireViewById<View>(R.id.staticStatSection).visibility)
    }

    /** The guess screen past its countdown, its view model fed by the test rather than the socket. */
    private fun guessScreen() = Robolectric.buildActivity(SinglePlayerGuessActivity::class.java).setup().get().also {
        // idleFor advances the paused main looper's clock by four seconds and runs every task due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Without this the socket could call the same handlers while the test feeds its own
        // messages.
        WsSocketHub.removeListener(it.viewModel)
    }

    /**
     * Only the WordHint varies between calls; the other PlayMessage arguments are fixed.
     */
    private fun play(length: Int, spaces: List<Int> = emptyList()) = PlayMessage(30, "", "", "", WordHint(length, spaces))

    /**
     * Runs the main looper's queued tasks without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
