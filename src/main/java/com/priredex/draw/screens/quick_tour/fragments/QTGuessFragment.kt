/*
 * Runs the guessing step of the quick tour. When the view is created, the answer box is wired to
 * an on-screen keyboard and a send button, and after one second a start flash gives way to the
 * focused input. The canvas is bound to this fragment and to a GameRoundViewModel shared with the
 * host activity. A stored flag chooses between loading the word list and scheduling the hint
 * reveal at once, or first running a two-step spotlight. observeViewModel then routes view-model
 * streams: stroke updates go to the canvas, text answers and settled correct answers go to the
 * message list, and a score reveal plays over the keyboard when the current user is right.
 */
package com.priredex.draw.screens.quick_tour.fragments

import android.graphics.Point
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import app.draw.message.CorrectAnswerMessage
import app.draw.message.StrokeUpdateMessage
import app.draw.message.TextAnswerMessage
import app.ui.game.round.GameRoundViewModel
import app.zenbedex.tutorial.ClearInfoContainerAction
import app.zenbedex.tutorial.GuessClickListener
import app.zenbedex.tutorial.GuessHintReveal
import app.zenbedex.tutorial.GuessSpotlightAction
import app.zenbedex.tutorial.GuessSpotlightListener
import correctanswer.CorrectAnswerKeyboardInfoWidget
import app.auth.AuthManager
import app.auth.SharedPrefsHelper as Prefs
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.canvas.Drawboard
import com.priredex.draw.widgets.MessagesContainer
import com.priredex.draw.widgets.keyboard.OnScreenKeyboard
import java.util.Collections
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import androidx.core.view.isVisible
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence

class QTGuessFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only inside the correct-answer observer, just before it is added to the container and
     * played; each new correct answer from the current user replaces the reference.
     */
    private lateinit var correctAnswerKeyboardInfoWidget: CorrectAnswerKeyboardInfoWidget

    /**
     * Koin resolves this from the host activity's scope, so the guess screen shares one
     * GameRoundViewModel with the activity's other fragments; NONE skips locking, and every use in
     * this class happens on the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(GameRoundViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qt_guess, container, false)
    }

    /**
     * These lifecycle overrides only call through to BaseFragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.answerInputBox).run {
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            setTextIsSelectable(true)
        }

        // Create an InputConnection for the answer input box
        val ic = requireView().findViewById<EditText>(R.id.answerInputBox).onCreateInputConnection(EditorInfo())
        // The fresh EditorInfo serves only to create the InputConnection; giving that connection
        // to OnScreenKeyboard lets its keys edit answerInputBox directly.
        requireView().findViewById<OnScreenKeyboard>(R.id.keyboard).setInputConnection(ic)
        // Send-button clicks go to a GuessClickListener that holds this fragment.
        requireView().findViewById<ImageButton>(R.id.sendMessageButton).setOnClickListener(GuessClickListener(this))

        // After a second, hide the start flash and show the keyboard once the input box has focus
        view.postDelayed({
            // The view is read again when the delay fires, so if it was destroyed within that
            // second, the safe calls turn the whole block into a no-op.
            this@QTGuessFragment.view?.findViewById<FrameLayout>(R.id.startGuessingFlash)?.let {
                it.isVisible = false
            }
            this@QTGuessFragment.view?.findViewById<EditText>(R.id.answerInputBox)?.run {
                // The keyboard is made visible only when the input box actually takes focus; if
                // requestFocus returns false, the keyboard keeps the visibility set by the layout.
                if (requestFocus()) {
                    requireView().findViewById<OnScreenKeyboard>(R.id.keyboard).visibility = View.VISIBLE
                }
            }
        }, 1000)

        // The canvas receives this fragment as owner, then registers with the view model, and only
        // then are its strokes hidden.
        requireView().findViewById<Drawboard>(R.id.canvas).observeOwner(this)
        requireView().findViewById<Drawboard>(R.id.canvas).registerViewModel()

        requireView().findViewById<Drawboard>(R.id.canvas).hideStrokes()


        // One GuessHintReveal serves both branches below: it is either scheduled directly or
        // handed to the spotlight action.
        val hintReveal = GuessHintReveal(this)

        // Spotlighting
        if (Prefs.prefs.getBoolean("TUT_GUESSER_SPOTLIGHT", false)) {
            // When TUT_GUESSER_SPOTLIGHT is stored as true, the tour skips the spotlight and goes
            // straight to the word list and hint reveal; a missing key reads as false and runs the
            // spotlight.
            viewModel.loadWordList()
            hintReveal.scheduleHintReveal()
        } else {
            // Spotlight the canvas and the answer input box
            val spotlightAction = GuessSpotlightAction(this, hintReveal)

            // The canvas spotlight is anchored on dummyTextView rather than on the Drawboard, with
            // a 60 dp target radius; cancelable lets a tap outside dismiss it.
            val canvasTarget: TapTarget = TapTarget.forView(
                    requireView().findViewById<TextView>(R.id.dummyTextView),
                    getString(R.string.canvas_spotlight_title),
                    getString(R.string.canvas_spotlight_desc))
                .apply {
                    drawShadow(true)
                    cancelable(true)
                    targetRadius(60)
                }

            val guessSpotlightTarget: TapTarget = TapTarget.forView(
                requireView().findViewById<EditText>(R.id.answerInputBox),
                getString(R.string.guess_box_spotlight_title),
                getString(R.string.guess_box_spotlight_desc))
                .apply {
                    drawShadow(true)
                    cancelable(true)
                }
            // The sequence shows the canvas target first and the answer box second. It reports to
            // a GuessSpotlightListener that wraps the action holding hintReveal.
            val sequence = TapTargetSequence(activity)
            sequence.targets(canvasTarget, guessSpotlightTarget)
            sequence.listener(GuessSpotlightListener(spotlightAction))
            sequence.start()
        }
    }

    override fun observeViewModel() {
        // Observers use the fragment itself as lifecycle owner. This stream is filtered down to
        // CorrectAnswerMessage values, and pending answers are ignored.
        viewModel.drawings.observe(this, Observer {
            (it as? CorrectAnswerMessage)?.let { message ->

                if (!message.pending) {

                    requireView().findViewById<MessagesContainer>(R.id.messageContainer).addMessage(message)

                    // Animate the score gained by the current user
                    if (AuthManager.isCurrentUser(message.userId)) {
                        // Only the current user's correct answers play the score animation;
                        // answers from other users just appear in the message list.
                        val scoreDiff = message.scoreInc

                        // requireContext and requireView throw IllegalStateException when the
                        // fragment is detached or its view is gone; in that case the catch skips
                        // the animation and only prints the stack trace.
                        try {
                            val context = requireContext()
                            val displayWidth = context.resources.displayMetrics.widthPixels
                            val halfWidth = displayWidth / 2
                            // The reveal is centred horizontally on the screen at half the
                            // keyboard's height, and grows from radius 0 to half the screen width.
                            // For example, a 1080 px display and a 600 px keyboard give a start
                            // point of (540, 300) and an end radius of 540.
                            val halfHeight = requireView().findViewById<OnScreenKeyboard>(R.id.keyboard).height / 2

                            correctAnswerKeyboardInfoWidget = CorrectAnswerKeyboardInfoWidget(context).apply {
                                setPoint(scoreDiff)
                                startPoint = Point(halfWidth, halfHeight)
                                startRadius = 0f
                                endRadius = halfWidth.toFloat()
                                // When the reveal ends, ClearInfoContainerAction receives the same
                                // score and centre values.
                                onAnimationEnd = ClearInfoContainerAction(
                                    this@QTGuessFragment,
                                    scoreDiff,
                                    halfWidth,
                                    halfHeight)
                            }

                            requireView().findViewById<FrameLayout>(R.id.animatedInfoContainer).addView(correctAnswerKeyboardInfoWidget)
                            correctAnswerKeyboardInfoWidget.playReveal()
                        } catch (ex: IllegalStateException) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        })

        viewModel.wordQueue.observe(this, Observer {
            // Every value on wordQueue must be a StrokeUpdateMessage, because this hard cast
            // throws ClassCastException on anything else, unlike the safe casts in the other two
            // observers.
            val update = it as StrokeUpdateMessage
            requireView().findViewById<Drawboard>(R.id.canvas).applyStrokeUpdate(update)
        })

        // Only TextAnswerMessage values from messages2 reach the message list; the safe cast drops
        // anything else.
        viewModel.messages2.observe(this, Observer {
            (it as? TextAnswerMessage)?.let { message ->
                requireView().findViewById<MessagesContainer>(R.id.messageContainer).addMessage(message)
            }
        })
    }

    override fun initViews() {

    }
}
