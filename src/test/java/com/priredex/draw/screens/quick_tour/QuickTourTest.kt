/*
 * Drives the quick tour with Robolectric: the first test walks from the start page to the game
 * screen, the end page and home. Each activity is built from the Intent its predecessor started,
 * and the test checks the shared-preference flags set on the way; a second run clears the
 * preferences and skips at once. The other tests check the apple replay in the view model on its
 * own, a guess step whose spotlight was already seen, and the on-screen keyboard's backspace hold
 * and disabled state. The helpers step the main looper until a condition holds. They tap each
 * spotlight overlay at its target's centre and press keyboard keys looked up by resource id.
 */
package com.priredex.draw.screens.quick_tour

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.SharedPrefsHelper
import app.draw.message.StrokeUpdateMessage
import androidx.test.core.app.ApplicationProvider
import app.draw.phase.DrawPhase
import app.ui.game.round.GameRoundViewModel
import com.getkeepsafe.taptargetview.TapTargetView
import com.priredex.draw.R
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.widgets.MessagesContainer
import com.priredex.draw.widgets.keyboard.OnScreenKeyboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.AppTest
import java.util.concurrent.TimeUnit

/** A phone-sized screen, so the guess step has room for its canvas above the keyboard. */
@Config(qualifiers = "w411dp-h891dp")
class QuickTourTest : AppTest() {

    /**
     * Compared by class name against the component of the Intent the tour starts when it ends or
     * is skipped.
     */
    private val home = "com.priredex.draw.screens.create_or_join.DashboardActivity"

    @Test
    fun tourGoesFromChoosingAWordToHomeAndSkipGoesHomeAtOnce() {
        signInGuest("Ann")
        // Clicking start records a started Intent on the shadow, which started() reads next.
        val start = Robolectric.buildActivity(QTStartPage::class.java).setup().get()
        start.find<View>(R.id.startTutorialButton).performClick()
        // started() asserts that the start page launched the game screen and hands that same
        // Intent on, so the game activity gets whatever the start page put in it.
        val game = Robolectric.buildActivity(QTGamePlayActivity::class.java, started(start, QTGamePlayActivity::class.java.name))
            .setup().get()
        val viewModel = game.getViewModel<GameRoundViewModel>()

        // choose "apple" from the three words
        val words = game.find<RecyclerView>(R.id.wordListRv)
        // A RecyclerView creates no item views until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition(0) would return null.
        layOut(words)
        assertEquals(3, words.adapter!!.itemCount)
        words.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // findViewById rather than find, because the skip button is absent until the draw step's
        // layout is shown.
        advanceUntil("draw step") { game.findViewById<View>(R.id.skipDrawButton) != null }
        assertEquals("apple", game.find<TextView>(R.id.wordToDrawValue).text.toString())

        // two spotlight hints, stroke width then colours; then the player draws
        tapSpotlight(game, R.id.strokeWidthParent)
        tapSpotlight(game, R.id.colorSelectionBox)
        // The drawer flag is read only after both hints have been tapped.
        assertTrue(SharedPrefsHelper.prefs.getBoolean("TUT_DRAWER_SPOTLIGHT", false))
        val board = game.find<Drawboard>(R.id.canvas)
        // A single down-move-up stroke is enough to give the board a doodle.
        drag(board)
        assertNotNull(board.getDoodle())
        advanceUntil("skip revealed") { game.find<View>(R.id.skipDrawButton).visibility == View.VISIBLE }
        game.find<View>(R.id.skipDrawButton).performClick()

        // draw complete, waiting, then the guess step replays the apple
        advanceUntil("guess step") { viewModel.roundState.value == DrawPhase.GUESS && game.findViewById<View>(R.id.keyboard) != null }
        tapSpotlight(game, R.id.dummyTextView)
        tapSpotlight(game, R.id.answerInputBox)
        assertTrue(SharedPrefsHelper.prefs.getBoolean("TUT_GUESSER_SPOTLIGHT", false))
        // Fetched after the switch, so this is the canvas of the guess layout rather than the
        // drawing one.
        val guessBoard = game.find<Drawboard>(R.id.canvas)
        advanceUntil("apple replayed") { guessBoard.getDoodle() != null }
        advanceUntil("keyboard shown") { game.find<View>(R.id.keyboard).visibility == View.VISIBLE }

        val box = game.find<EditText>(R.id.answerInputBox)
        val messages = game.find<MessagesContainer>(R.id.messageContainer)
        type(game, "pear")
        assertEquals("pear", box.text.toString())
        game.find<View>(R.id.sendMessageButton).performClick()
        // Sending clears the box, and the wrong guess adds one chat item but leaves the phase at
        // GUESS.
        assertEquals("", box.text.toString())
        assertEquals(1, messages.getItemCount())
        assertEquals(DrawPhase.GUESS, viewModel.roundState.value)

        type(game, "apple")
        game.find<View>(R.id.sendMessageButton).performClick()
        // The right guess adds one animated info view and a second chat item, and moves the round
        // to GUESS_COMPLETE.
        assertEquals(1, game.find<FrameLayout>(R.id.animatedInfoContainer).childCount)
        assertEquals(2, messages.getItemCount())
        assertEquals(DrawPhase.GUESS_COMPLETE, viewModel.roundState.value)

        advanceUntil("end page") { game.isFinishing }
        // The end page is built from the Intent the finishing game screen started; opening it is
        // what sets QUICK_TOUR.
        val end = Robolectric.buildActivity(QTEndPage::class.java, started(game, QTEndPage::class.java.name)).setup().get()
        assertTrue(SharedPrefsHelper.prefs.getBoolean("QUICK_TOUR", false))
        advanceUntil("home") { end.isFinishing }
        assertEquals(home, shadowOf(end).nextStartedActivity.component!!.className)

        // second run: skip on the first page
        SharedPrefsHelper.editor.clear().commit()
        val again = Robolectric.buildActivity(QTStartPage::class.java).setup().get()
        again.find<View>(R.id.skipButton).performClick()
        assertEquals(home, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
        assertTrue(SharedPrefsHelper.prefs.getBoolean("QUICK_TOUR", false))
    }

    @Test
    fun theAppleReplaysEveryStrokeMessageOfItsFileInOrder() {
        // A bare view model with no activity; observeForever is needed because there is no
        // lifecycle owner.
        val viewModel = GameRoundViewModel()
        val replayed = mutableListOf<StrokeUpdateMessage>()
        viewModel.wordQueue.observeForever { replayed.add(it) }
        // The expected count is the number of lines in the raw apple file, one stroke message per
        // line.
        val lines = ApplicationProvider.getApplicationContext<Context>().resources
            .openRawResource(R.raw.qt_apple).bufferedReader().readLines().size
        viewModel.loadWordList()
        advanceUntil("replay") { replayed.size == lines }
        // Ids must run "1", "2", … up to the line count, in arrival order.
        assertEquals((1..lines).map { "$it" }, replayed.map { it.strokeBatch.id })
        assertTrue(replayed.all { it.strokeBatch.strokes.isNotEmpty() })
    }

    @Test
    fun laterGuessStepsReplayWithoutSpotlightIgnoreBlankAnswersAndSkipGoesHome() {
        signInGuest("Ann")
        // With the guesser flag already set, the guess step should show no spotlight.
        SharedPrefsHelper.editor.putBoolean("TUT_GUESSER_SPOTLIGHT", true).commit()
        val game = Robolectric.buildActivity(QTGamePlayActivity::class.java).setup().get()
        // Jumps straight to GUESS, skipping the choose and draw steps.
        game.getViewModel<GameRoundViewModel>().setRoundState(DrawPhase.GUESS)
        advanceUntil("apple replayed") { game.findViewById<Drawboard>(R.id.canvas)?.getDoodle() != null }
        val decor = game.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).none { decor.getChildAt(it) is TapTargetView })

        // An answer of only spaces must add nothing to the chat.
        game.find<EditText>(R.id.answerInputBox).setText("   ")
        game.find<View>(R.id.sendMessageButton).performClick()
        assertEquals(0, game.find<MessagesContainer>(R.id.messageContainer).getItemCount())

        game.find<View>(R.id.skipButton).performClick()
        assertEquals(home, shadowOf(game).nextStartedActivity.component!!.className)
        assertTrue(game.isFinishing)
        assertTrue(SharedPrefsHelper.prefs.getBoolean("QUICK_TOUR", false))
    }

    /** On a screen of twice the base density, where 8sp is 16 pixels. */
    @Test
    @Config(qualifiers = "+xhdpi")
    fun backspaceRepeatsWhileHeldRemovesASelectionOnceAndADisabledKeyboardTypesNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val box = EditText(activity)
        val keyboard = OnScreenKeyboard(activity, null)
        // Wiring the EditText's own input connection makes key presses edit the box directly.
        keyboard.setInputConnection(box.onCreateInputConnection(EditorInfo())!!)
        val backspace = keyboard.findViewById<View>(R.id.backspaceKeyboardButton)!!

        // a hold that the system cancels stops as a release does
        for (end in listOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
            box.setText("apples")
            box.setSelection(6)
            touch(backspace, MotionEvent.ACTION_DOWN, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS)
            touch(backspace, end, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            assertEquals("app", box.text.toString())
        }

        // Selects "ap" of "app"; the hold leaves "p", and the caret then sits at the start.
        box.setSelection(0, 2)
        touch(backspace, MotionEvent.ACTION_DOWN, 1f, 1f)
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        touch(backspace, MotionEvent.ACTION_UP, 1f, 1f)
        assertEquals("p", box.text.toString())

        keyboard.setDisabled(true)
        val key = keyboard.findViewById<View>(R.id.q)!!
        // 8sp at xhdpi (density 2, font scale 1) gives 8 × 2 = 16 pixels.
        assertEquals(16f, (key as TextView).textSize)
        touch(key, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(key, MotionEvent.ACTION_UP, 1f, 1f)
        assertEquals("p", box.text.toString())
    }

    /**
     * Fails with a NullPointerException if the id is not in the activity's layout.
     */
    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    private fun started(from: Activity, name: String): Intent {
        // nextStartedActivity takes the Intent out of the shadow's queue, so each started Intent
        // can be read only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(name, intent.component!!.className)
        return intent
    }

    /** Runs the main looper with its clock moving on (the tour's timers and animations) until [condition]. */
    private fun advanceUntil(what: String, condition: () -> Boolean) {
        // A wall-clock limit of 15 s, while each step moves the looper's clock 50 ms; the short
        // real sleep gives other threads time between steps.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun layOut(view: View) {
        // The width is exactly 1080 and the height at most 1920; the final height is whatever the
        // list measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    /** Taps the spotlight on show where it lights [targetId], as the player does. */
    private fun tapSpotlight(activity: Activity, targetId: Int) {
        val decor = activity.window.decorView as ViewGroup
        var spot: TapTargetView? = null
        advanceUntil("spotlight") {
            // The last TapTargetView in the decor is the newest overlay; an earlier one may still
            // be detaching.
            spot = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<TapTargetView>().lastOrNull()
            spot?.isVisible == true
        }
        // Lets the overlay's show animation run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val target = activity.find<View>(targetId)
        val at = IntArray(2).also { target.getLocationOnScreen(it) }
        val origin = IntArray(2).also { spot!!.getLocationOnScreen(it) }
        // Touch events are dispatched in the spot's own coordinates. For a target at screen (100,
        // 400) sized 200×100 under a spot at (0, 63): x = 100 − 0 + 100 = 200 and y = 400 − 63 +
        // 50 = 387.
        val x = at[0] - origin[0] + target.width / 2f
        val y = at[1] - origin[1] + target.height / 2f
        touch(spot!!, MotionEvent.ACTION_DOWN, x, y)
        touch(spot!!, MotionEvent.ACTION_UP, x, y)
        // The tap counts as handled only once the overlay has left the view tree.
        advanceUntil("spotlight gone") { spot!!.parent == null }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, with no meta state; the event is recycled once it
        // has been dispatched.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun drag(board: View) {
        // Three events along the board: down at (100, 100), a move to (200, 150) and up at (300,
        // 200).
        touch(board, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(board, MotionEvent.ACTION_MOVE, 200f, 150f)
        touch(board, MotionEvent.ACTION_UP, 300f, 200f)
    }

    /** Types on the on-screen keyboard, one key press per letter. */
    private fun type(activity: Activity, text: String) {
        val keyboard = activity.find<OnScreenKeyboard>(R.id.keyboard)
        for (letter in text) {
            // Each key's id is named by its letter, so "p" resolves R.id.p; a letter without an id
            // resolves to 0 and fails the !! check.
            val key = keyboard.findViewById<View>(activity.resources.getIdentifier(letter.toString(), "id", activity.packageName))!!
            touch(key, MotionEvent.ACTION_DOWN, 1f, 1f)
            touch(key, MotionEvent.ACTION_UP, 1f, 1f)
        }
    }
}
