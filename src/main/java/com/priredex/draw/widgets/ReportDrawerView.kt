/*
 * A slide-in report panel: the constructor binds five child views of
 * slider_reporting_drawing_on_canvas and starts the view hidden. It wires the collapsed icon to
 * ReportToggleClickListener and the no and yes buttons to ReportNoClickListener and
 * ReportYesClickListener, each given this view. hide and show slide the expanded card out by the
 * view's width and back to zero over 500 ms. reportDialogListener is a public, nullable property
 * assigned from outside.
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
import app.draw.core.databinding.SliderReportingDrawingOnCanvasBinding
import app.draw.core.widgets.ReportDialogListener
import app.draw.core.widgets.ReportNoClickListener
import app.draw.core.widgets.ReportToggleClickListener
import app.draw.core.widgets.ReportYesClickListener
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.priredex.draw.R

class ReportDrawerView : FrameLayout {
    private val binding: SliderReportingDrawingOnCanvasBinding

    var reportDialogListener: ReportDialogListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.slider_reporting_drawing_on_canvas, this, false)
        addView(rootView)

        // Bind the inflated layout; the first required view that is missing is reported
        var missingId = R.id.collapsedView
        val collapsedView: ShapeableImageView? = rootView.findViewById(R.id.collapsedView)
        if (collapsedView != null) {
            missingId = R.id.expandedView
            val expandedView: MaterialCardView? = rootView.findViewById(R.id.expandedView)
            if (expandedView != null) {
                missingId = R.id.noButton
                val noButton: AppCompatImageView? = rootView.findViewById(R.id.noButton)
                if (noButton != null) {
                    missingId = R.id.warningText
                    val warningText: AppCompatTextView? = rootView.findViewById(R.id.warningText)
                    if (warningText != null) {
                        // missingId moves ahead of each lookup, so a layout lacking only yesButton
                        // reaches the throw naming R.id.yesButton. All five views must exist for
                        // binding to be assigned.
                        missingId = R.id.yesButton
                        val yesButton: AppCompatImageView? = rootView.findViewById(R.id.yesButton)
                        if (yesButton != null) {
                            binding = SliderReportingDrawingOnCanvasBinding(
                                rootView as ConstraintLayout,
                                collapsedView,
                                expandedView,
                                noButton,
                                warningText,
                                yesButton
                            )
                            // Hidden until a caller sets visibility; nothing in this class makes
                            // it visible.
                            visibility = View.GONE

                            binding.collapsedView.setOnClickListener(ReportToggleClickListener(binding, this))

                            binding.noButton.setOnClickListener(ReportNoClickListener(this))

                            binding.yesButton.setOnClickListener(ReportYesClickListener(this))
                            return
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun hide() {
        // Reads width at call time; before layout it is 0, so the card does not move.
        binding.expandedView.animate()
            .translationX(width.toFloat())
            .setDuration(1 * 500L)
            .start()
    }

    fun show() {
        // Returns the card to its resting position at translation 0.
        binding.expandedView.animate()
            .translationX(0F)
            .setDuration(1 * 500L)
            .start()
    }

    companion object {

        private const val initialVisibility = View.VISIBLE
    }
}
