/*
 * Runs the drawing step of the quick tour. It shows the word to draw from a round view model
 * shared with the activity, and wires a Drawboard canvas to a five-column color grid and to the
 * pencil, eraser, stroke-width, undo and redo controls. Flags read from the arguments in onCreate
 * decide in onViewCreated whether the tutorial spotlight runs and whether stored strokes are
 * loaded. Canvas touch and view-model registration are turned on in onResume and off in onPause,
 * so the canvas reacts only while the fragment is resumed. Skipping moves the shared round state
 * to DRAW_COMPLETE.
 */
package com.priredex.draw.screens.quick_tour.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.Constants
import app.ui.selection.ColorAdapter
import app.ui.game.round.GameRoundViewModel
import app.zenbedex.tutorial.DelayedSkipReveal
import app.zenbedex.tutorial.DrawerSpotlightAction
import app.zenbedex.tutorial.DrawerSpotlightListener
import app.zenbedex.tutorial.RedoButtonToggle
import app.zenbedex.tutorial.StrokeColorListener
import app.zenbedex.tutorial.UndoButtonToggle
import app.draw.phase.DrawPhase
import app.auth.AnalyticsEvents
import app.auth.AuthManager
import app.auth.SharedPrefsHelper
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import com.priredex.draw.canvas.Drawboard
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_qt_draw.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.getkeepsafe.taptargetview.TapTarget.forView

class QTGameDrawFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the same GameRoundViewModel
     * instance is seen by the other fragments of that activity.
     */
    private val viewModel: GameRoundViewModel by sharedViewModel()

    /**
     * Assigned in onViewCreated; the pencil click reads its selectedColor to restore the pen
     * color.
     */
    private lateinit var colorSelectionBoxAdapter: ColorAdapter

    private var enableLocalMode: Boolean = false

    private var disableTutorial: Boolean = false

    companion object {
        /**
         * Gives outside code that holds a fragment reference a way to call the private
         * updateToolButtons.
         */
        fun updateToolButtons(fragment: QTGameDrawFragment) = fragment.updateToolButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean yields false for a missing key, and a null arguments bundle also falls
        // back to false, so by default the tutorial runs and local mode is off.
        disableTutorial = arguments?.getBoolean("DISABLE_TUTORIAL") ?: false
        enableLocalMode = arguments?.getBoolean("ENABLE_LOCAL_MODE") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_qt_draw, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips the block when the fragment has no view.
        view?.findViewById<Drawboard>(R.id.canvas)?.run {
            enableTouch()
            registerViewModel()
        }
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<Drawboard>(R.id.canvas)?.run {
            disableTouch()
            unregisterViewModel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        canvas.undoButtonListener = UndoButtonToggle(this)
        canvas.redoButtonListener = RedoButtonToggle(this)
        canvas.observeOwner(this)

        val guess = viewModel.currentGuess
        wordToDrawValue.setText(guess)

        colorSelectionBoxAdapter = ColorAdapter(
            StrokeColorListener(this)
        )
        colorSelectionBox.adapter = colorSelectionBoxAdapter
        colorSelectionBox.layoutManager =
            GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        // A zero change duration makes the grid redraw a changed color item at once, without the
        // default cross-fade.
        colorSelectionBox?.itemAnimator?.changeDuration = 0

        if (!disableTutorial) {
            val delayedSkipReveal = DelayedSkipReveal(this)

            // When this preference is true, the spotlight sequence is not shown and only the
            // delayed skip reveal is scheduled. Otherwise the same DelayedSkipReveal is handed to
            // DrawerSpotlightAction.
            if (SharedPrefsHelper.prefs.getBoolean("TUT_DRAWER_SPOTLIGHT", false)) {
                delayedSkipReveal.scheduleSkipReveal()
            } else {
                val drawerSpotlightAction =
                    DrawerSpotlightAction(this, delayedSkipReveal)

                val strokeWidthSpotlightTarget: TapTarget = forView(
                    strokeWidthParent,
                    getString(R.string.stroke_width_spotlight_title),
                    getString(R.string.stroke_width_spotlight_desc)
                )
                strokeWidthSpotlightTarget.drawShadow(true)
                strokeWidthSpotlightTarget.cancelable(true)

                // This target has a title and no description, unlike the stroke-width target.
                val colorSelectionBoxSpotlightTarget: TapTarget = forView(
                    colorSelectionBox,
                    getString(R.string.color_box_spotlight_title),
                    null
                )
                colorSelectionBoxSpotlightTarget.drawShadow(true)
                colorSelectionBoxSpotlightTarget.cancelable(true)

                val spotlightSequence = TapTargetSequence(activity)
                // Targets are shown in the order given: first the stroke-width controls, then the
                // color grid.
                spotlightSequence.targets(
                    strokeWidthSpotlightTarget,
                    colorSelectionBoxSpotlightTarget
                )
                // DrawerSpotlightListener receives the action that holds the pending skip reveal.
                spotlightSequence.listener(DrawerSpotlightListener(drawerSpotlightAction))
                drawboardCard.cardElevation = 0f
                spotlightSequence.start()
            }
        }
        if (enableLocalMode) {
            // prepareSave runs before loadStrokes, and both run only in local mode.
            canvas.prepareSave()
            canvas.loadStrokes()
        }
    }

    override fun setClickListeners() {
        skipDrawButton.run {
            setOnClickListener {
                // The skip is logged with the user id and the source "draw" before the round state
                // changes.
                val bundle = Bundle()
                bundle.putString("user_id", AuthManager.getUserId())
                bundle.putString("source", "draw")
                AnalyticsEvents.analytics.logEvent("tutorial_skip_step", bundle)
                viewModel.setRoundState(DrawPhase.DRAW_COMPLETE)
            }
        }

        clearBoardButton.run {
            setOnClickListener {
                canvas.updateVisibility()
            }
        }

        pencilButton.run {
            setOnClickListener {
                updateToolButtons()
                // Re-selecting the pencil restores the color picked in the grid, replacing the
                // white stroke that the eraser set.
                canvas.setStrokeColor(colorSelectionBoxAdapter.selectedColor)
            }
        }

        eraserButton.run {
            setOnClickListener {
                // Passing 0 to setBackgroundResource removes the pencil's highlight border.
                pencilButton.setBackgroundResource(0)
                eraserButton.setBackgroundResource(R.drawable.blue_border)
                // The tints change only when the fragment is attached to a context. The background
                // swap above still happens when it is not.
                this@QTGameDrawFragment.context?.let {
                    ImageViewCompat.setImageTintList(
                        eraserButton, ColorStateList.valueOf(
                            ContextCompat.getColor(
                                it, R.color.colorPrimary
                            )
                        )
                    )
                    ImageViewCompat.setImageTintList(
                        pencilButton, ColorStateList.valueOf(
                            ContextCompat.getColor(
                                it, R.color.deselectedToolColor
                            )
                        )
                    )
                }
                // The eraser draws in white, "#ffffff", rather than removing strokes.
                canvas.setStrokeColor("#ffffff")
                AnalyticsEvents.logEraserSelected()
            }
        }

        pencilThick1Parent.run {
            setOnClickListener {
                // The two checkboxes work as a pair, so after either click exactly one of them is
                // checked.
                pencilThick1Cb.isChecked = true
                pencilThick3Cb.isChecked = false
                val strokeWidth = Constants.brushSmallSize
                canvas.setStrokeWidth(strokeWidth)
                AnalyticsEvents.logStrokeWidth(strokeWidth)
            }
        }

        pencilThick3Parent.run {
            setOnClickListener {
                pencilThick3Cb.isChecked = true
                pencilThick1Cb.isChecked = false
                // Each click sends the chosen size both to the canvas and to analytics.
                val strokeWidth = Constants.brushLargeSize
                canvas.setStrokeWidth(strokeWidth)
                AnalyticsEvents.logStrokeWidth(strokeWidth)
            }
        }

        undoStrokeBtn.run {
            setOnClickListener {
                canvas.undo()
            }
        }

        redoStrokeBtn.run {
            setOnClickListener {
                canvas.redo()
            }
        }
    }

    override fun setObservers() {}

    /**
     * This mirrors the eraser click: the pencil gets the border and the primary tint, and the
     * eraser loses its background and gets the deselected tint.
     */
    private fun updateToolButtons() {
        pencilButton.setBackgroundResource(R.drawable.blue_border)
        eraserButton.setBackgroundResource(0)

        context?.let {
            ImageViewCompat.setImageTintList(
                pencilButton,
                ColorStateList.valueOf(ContextCompat.getColor(it, R.color.colorPrimary))
            )
            ImageViewCompat.setImageTintList(
                eraserButton,
                ColorStateList.valueOf(ContextCompat.getColor(it, R.color.deselectedToolColor))
            )
        }
    }
}
