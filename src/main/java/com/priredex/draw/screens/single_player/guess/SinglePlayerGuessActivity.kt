/*
 * Runs the single-player guessing screen: it observes a GuessViewModel and keeps the content
 * fragment, view visibility, timer text, progress bar and message list in step with it. Screen
 * states come through one observer that swaps fragments through showFragment, while many LiveData
 * sources share the two nested observer classes, and each instance picks its branch by the integer
 * mode it was built with. Keyboard visibility is held in keyboardVisible, which only the height
 * listener set in onResume updates and which showKeyboard reads. The synthetic view references
 * used throughout exist only after setContentView in onCreate.
 */
package com.priredex.draw.screens.single_player.guess

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.base.BaseActivity
import app.guess.screen.GuessScreenState as State
import app.guess.single.GuessViewModel
import app.guess.single.KeyboardToggleListener
import app.guess.single.LeaveGameCallback
import app.guess.single.SendAnswerAction
import app.guess.single.ShowKeyboardListener
import app.ui.dialog.GameCloseDialog
import app.ui.dialog.KeyboardPlaceholderView
import app.draw.common.utils.longToast
import app.draw.common.utils.onDone
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.screens.single_player.result.SinglePlayerResultFragment
import com.priredex.draw.widgets.KeyboardHeightProvider
import kotlinx.android.synthetic.main.activity_single_player_guess.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class SinglePlayerGuessActivity : BaseActivity() {
    override fun setupViews() {

    }

    /**
     * Koin's viewModel() delegate resolves lazily on first access, so the observers and the
     * extension at the bottom of the file all get the same instance for this activity.
     */
    val viewModel: GuessViewModel by viewModel()

    private lateinit var exitGameAlertWidget: GameCloseDialog
    /**
     * Reading this before onCreate has assigned the dialog throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    val exitDialog get() = exitGameAlertWidget

    /**
     * Because this starts as true, showKeyboard returns early until the height listener has
     * reported the keyboard closed at least once.
     */
    var keyboardVisible = true

    var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * A view sized to the keyboard's height that is put into emojiHolder while the keyboard is
     * open; tapping it calls ShowKeyboardListener.
     */
    lateinit var emojiView: KeyboardPlaceholderView

    override fun setupListeners() {

        // Each branch shows or hides the same group of views, so adding a new state means deciding
        // the visibility of inputArea, guessCountValue and the progress bar again.
        viewModel.state.observe(this) { state ->

            when (state) {
                State.GUESS -> {

                    showFragment(SinglePlayerGuessFragment())

                    inputArea.visibility = View.VISIBLE
                    // Setting a new empty Editable clears any answer left from the countdown or an
                    // earlier round before guessing starts.
                    messageInputEditText.text = Editable.Factory.getInstance().newEditable("")
                    guessCountValue.visibility = View.VISIBLE
                    currentDrawingReverseProgress.visibility = View.VISIBLE

                }
                State.NEW_ROUND -> {
                    // Opens the keyboard again only when it is known to be closed.
                    if (keyboardVisible.not()) {
                        messageInputEditText.showKeyboard()
                    }
                }
                State.START -> {

                    // The keyboard is asked for before the input row is hidden, so it is already
                    // up when GUESS makes the input visible again.
                    messageInputEditText.showKeyboard()
                    inputArea.visibility = View.GONE
                    guessCountValue.visibility = View.GONE
                    currentDrawingReverseProgress.visibility = View.GONE

                    showFragment(SinglePlayerGuessCountDownFragment())
                }
                State.RESULT -> {

                    // The keyboard is hidden first, while messageInputEditText still has the
                    // window token that hideKeyboard needs.
                    hideKeyboard(messageInputEditText)
                    emojiHolder.visibility = View.GONE
                    messageContainer.visibility = View.GONE
                    inputArea.visibility = View.GONE
                    guessCountValue.visibility = View.GONE
                    topPanel.visibility = View.GONE
                    currentDrawingReverseProgress.visibility = View.GONE
                    wordValue.visibility = View.GONE

                    showFragment(SinglePlayerResultFragment())

                }
            }
        }

        viewModel.attemptCount.observe(this) {
            // The count is turned into a string so setText treats it as text and not as a string
            // resource id.
            guessCountValue.text = "$it"
        }

        viewModel.correctAnswer.observe(this) {
            if (it != null) {
                messageContainer.addMessage(it)
            }
        }

        viewModel.roundInfo.observe(this) {
            messageContainer.addMessage(it)
        }

        // The mode numbers choose the branch in TextObserver: 0 notice, 1 masked word, 2 winner, 3
        // turn text, 4 hint.
        viewModel.hintText.observe(this, TextObserver(4, this))
        // TimerObserver modes: 0 formats the countdown text, 1 sets the progress maximum, 2 sets
        // the progress value, 3 recolours the bar.
        viewModel.gameTimeLeft.observe(this, TimerObserver(0, this))
        viewModel.progress.observe(this, TimerObserver(1, this))
        viewModel.animatedTime.observe(this, TimerObserver(2, this))
        viewModel.remainingTime.observe(this, TimerObserver(3, this))
        viewModel.notice.observe(this, TextObserver(0, this))
        viewModel.maskedWordText.observe(this, TextObserver(1, this))
        viewModel.winnerName.observe(this, TextObserver(2, this))
        viewModel.turnText.observe(this, TextObserver(3, this))

        viewModel.drawingEvent.observe(this) {
            if (it != null) {
                messageContainer.addMessage(it)
            }
        }

    }


    /**
     * Every branch casts the value to Long, so it must only observe LiveData of Long, or onChanged
     * throws ClassCastException.
     */
    class TimerObserver<T>(private val mode: Int, private val activity: SinglePlayerGuessActivity) : Observer<T> {
        override fun onChanged(t: T) {

            val version = Build.VERSION.SDK_INT

            when (mode) {
                0 -> {

                    // Both parts are taken modulo 60, so 65000 ms gives minutes 1 and seconds 5,
                    // shown as "01:05".
                    val milliseconds = t as Long
                    val seconds: Long =
                        TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
                    val minutes: Long =
                        TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60

                    // When both parts are zero the text and colour stay as they were, so the last
                    // shown value stays on screen at the end.
                    if (minutes != 0L || seconds != 0L) {
                        var timeFormatted = "%02d:%02d"

                        // The last ten seconds are shown in yellow
                        if (minutes == 0L && seconds <= 10) {
                            activity.remainingTimeValue.setTextColor(ContextCompat.getColor(activity, R.color.yellow))
                        } else {
                            activity.remainingTimeValue.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))

                        }
                        timeFormatted = String.format(Locale.getDefault(), timeFormatted, minutes, seconds)
                        activity.remainingTimeValue.text =
                            String.format(timeFormatted)
                    }
                }
                1 -> {
                    val totalDuration = t as Long
                    // The maximum is taken from the total duration, so later progress values in
                    // mode 2 are measured against it.
                    activity.currentDrawingReverseProgress.max = totalDuration.toInt()
                }
                2 -> {
                    val animatedProgress = t as Long
                    // The animated setProgress overload exists only from API 24 (N).
                    if (version >= Build.VERSION_CODES.N) {
                        activity.currentDrawingReverseProgress.setProgress(animatedProgress.toInt(), true)
                    } else {
                        activity.currentDrawingReverseProgress.progress = animatedProgress.toInt()
                    }
                    activity.currentDrawingReverseProgress.progress = animatedProgress.toInt()
                }
                3 -> {

                    val remaining = t as Long
                    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(remaining) % 60
                    val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(remaining) % 60

                    // Same ten-second threshold as the text in mode 0, so the bar and the timer
                    // text turn yellow together.
                    if (minutes == 0L && seconds <= 10) {
                        // progressTintList needs API 21; older devices tint the progress drawable
                        // with an SRC_IN colour filter.
                        if (version >= 21) {
                            activity.currentDrawingReverseProgress.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.yellow))
                        } else {
                            activity.currentDrawingReverseProgress.progressDrawable.setColorFilter(
                                ContextCompat.getColor(activity, R.color.yellow),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    } else {
                        if (version >= 21) {
                            activity.currentDrawingReverseProgress.progressTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(activity, R.color.colorPrimary))
                        } else {
                            activity.currentDrawingReverseProgress.progressDrawable.setColorFilter(
                                ContextCompat.getColor(activity, R.color.colorPrimary),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Every branch casts the value to String, so it must only observe LiveData of String.
     */
    class TextObserver<T>(private val mode: Int, private val activity: SinglePlayerGuessActivity
    ) : Observer<T> {
        override fun onChanged(t: T) {

            when (mode) {
                0 -> {
                    val notice = t as String
                    if (notice.isNotEmpty()) {
                        notice.longToast(activity)
                        // A non-empty notice ends the screen after the toast is shown, while an
                        // empty string is ignored.
                        activity.finish()
                    }
                }
                1 -> {
                    val maskedWordText = t as String
                    val currentWordValue = activity.wordValue
                    if (maskedWordText.isEmpty()) {
                        // INVISIBLE keeps the word's layout space, so the views around it do not
                        // move while no masked word is set.
                        currentWordValue.visibility = View.INVISIBLE
                    } else {
                        currentWordValue.visibility = View.VISIBLE
                        currentWordValue.text = maskedWordText
                    }
                }
                2 -> {
                    val winner = t as String
                    if (winner.isNotEmpty()) {
                        // This writes to the same wordValue as mode 1, so whichever of the two
                        // values arrives last is the one shown.
                        activity.wordValue.text = winner
                    }
                }

                3 -> {
                    val turnText = t as String
                    if (turnText.isNotEmpty()) {
                        turnText.longToast(activity)
                    }
                }

                4 -> {
                    val hintText = t as String
                    if (hintText.isNotEmpty()) {
                        with(activity.guessCloseWidget) {
                            text = hintText
                            // Only non-empty hints are shown, and each one slides in and hides
                            // itself.
                            slideInAndAutoHide()
                        }

                    }

                }
            }
        }

    }

    /**
     * Replace drops the previous fragment. A plain commit throws IllegalStateException if it runs
     * after the activity has saved its state.
     */
    fun showFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left)
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }


    /**
     * Does nothing while keyboardVisible is true. It forces the keyboard open only when the view
     * manages to take focus.
     */
    fun View.showKeyboard() {

        if (keyboardVisible) {
            return
        }

        if (requestFocus()) {

            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )

        }

    }

    fun hideKeyboard(view: View) {
        val inputManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the keyboard whether it was shown implicitly or forced.
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Back never closes the activity directly: it opens the exit dialog or, if the dialog is
     * already showing, dismisses it.
     */
    override fun onBackPressed() {
        if (exitGameAlertWidget.isShowing) {
            exitGameAlertWidget.dismiss()
        } else {
            exitGameAlertWidget.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Keeps the screen on during timed rounds.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_single_player_guess)

        inputTypeIcon.setOnClickListener(KeyboardToggleListener(this))
        messageInputEditText.requestFocus()
        messageInputEditText.isFocusable = true
        // The keyboard's done action sends the typed answer through SendAnswerAction.
        messageInputEditText.onDone(SendAnswerAction(this))
        messageInputEditText.showKeyboard()

        // Assigned here, so onBackPressed and exitDialog can be used only after onCreate has run.
        exitGameAlertWidget = GameCloseDialog(this, LeaveGameCallback(this))

        emojiView = KeyboardPlaceholderView(this).apply {
            setOnClickListener(ShowKeyboardListener(this@SinglePlayerGuessActivity))
        }

        // The null check keeps a single KeyboardHeightProvider for this activity instance.
        if (keyboardHeightProvider == null) {
            keyboardHeightProvider = KeyboardHeightProvider(this, rootView)
        }

    }

    override fun onResume() {
        super.onResume()
        // The listener is the only thing that updates keyboardVisible, and it is active only
        // between onResume and onPause.
        keyboardHeightProvider?.setHeightListener { height, isOpen, orientation ->

            keyboardVisible = isOpen

            // Reserve the keyboard's height for the emoji view
            if (isOpen) {
                (emojiView.parent as? ViewGroup)?.removeView(emojiView)
                // -1 is MATCH_PARENT for the width, and the height matches the measured keyboard
                // height.
                emojiHolder.addView(emojiView, -1, height)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops keyboard updates from reaching the views while the activity
        // is paused.
        keyboardHeightProvider?.setHeightListener(null)
    }

    companion object {
        const val initialState = 0
    }
}

/**
 * Gives callers outside the class the activity's cached view model.
 */
fun SinglePlayerGuessActivity.getViewModel() = viewModel
