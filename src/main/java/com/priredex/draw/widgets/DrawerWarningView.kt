/*
 * A slide-in warning panel: the constructor inflates and binds the layout, hides the whole view,
 * and wires the collapsed icon to WarningToggleClickListener. showWarning makes the view visible
 * and slides the expanded card in with reveal. With initialState true it then slides the card back
 * out through hideAfterDelay, waiting for a layout pass first when needed, because the slide
 * distance is the view's width.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.draw.core.databinding.SliderWarningDrawingOnCanvasBinding
import app.draw.core.widgets.WarningToggleClickListener
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.priredex.draw.R
import g.k.k.f0

class DrawerWarningView : FrameLayout {

    private val binding: SliderWarningDrawingOnCanvasBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.slider_warning_drawing_on_canvas, this, false)
        addView(rootView)

        // Bind the inflated layout; the first required view that is missing is reported
        var missingId = R.id.collapsedView
        val collapsedView: ShapeableImageView? = rootView.findViewById(R.id.collapsedView)
        if (collapsedView != null) {
            missingId = R.id.expandedView
            val expandedView: MaterialCardView? = rootView.findViewById(R.id.expandedView)
            if (expandedView != null) {
                // missingId moves ahead of each lookup, so if only warningImage is absent it still
                // holds R.id.warningImage when the chain falls through to the throw.
                missingId = R.id.warningImage
                val warningImage: AppCompatImageView? = rootView.findViewById(R.id.warningImage)
                if (warningImage != null) {
                    missingId = R.id.warningText
                    val warningText: AppCompatTextView? = rootView.findViewById(R.id.warningText)
                    if (warningText != null) {
                        binding = SliderWarningDrawingOnCanvasBinding(
                            rootView as ConstraintLayout,
                            collapsedView,
                            expandedView,
                            warningImage,
                            warningText
                        )

                        // Stays gone until showWarning makes it visible.
                        visibility = View.GONE

                        binding.collapsedView.setOnClickListener(WarningToggleClickListener(binding, this))
                        return
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun hideAfterDelay(initialState: Boolean) {
        // Slides the card right by the current width. With initialState true it starts after
        // ANIMATION_DELAY, 4000 ms, otherwise at once, and runs for 500 ms.
        binding.expandedView.animate()
            .translationX(width.toFloat())
            .setStartDelay((if (initialState)
                ANIMATION_DELAY else 0).toLong())
            .setDuration(1 * 500L)
            .start()
    }

    fun reveal() {
        binding.expandedView.animate()
            .translationX(0F)
            .setStartDelay(0L)  // Clear start delay set in hideAfterDelay()
            .setDuration(1 * 500L)
            .start()
    }

    /**
     * Make the warning live
     * @param initialState : Set to `false` to only show the warning tooltip and `true` to also
     * slide the tooltip away after a delay
     */
    fun showWarning(initialState: Boolean) {
        visibility = View.VISIBLE
        // reveal also clears any start delay left by hideAfterDelay, so the card moves in at once.
        this.reveal()
        if (initialState) {
            // Width only has a value after layout, so the slide runs now only when f0.g_2.c(this)
            // holds and no layout is pending; otherwise it waits for the next layout change.
            if (f0.g_2.c(this) && !this.isLayoutRequested) {
                hideAfterDelay(initialState)
            } else
                addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes the listener fire once per showWarning call.
                        v.removeOnLayoutChangeListener(this)
                        hideAfterDelay(initialState)

                    }

                })
        }
    }

    companion object {
        /**
         * In milliseconds, as it is passed to setStartDelay.
         */
        private const val ANIMATION_DELAY = 4000

        private const val initialVisibility = View.VISIBLE
    }
}
