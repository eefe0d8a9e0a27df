/*
 * Shows a share icon centred inside an image button and wraps every click listener in one that
 * disables the view during each click. After each click it schedules ReenableClickRunnable for
 * this view 1000 ms later.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton

import com.app.draw.widgets.button.action.ReenableClickRunnable
import com.priredex.draw.R

class ShareButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : AppCompatImageButton(context, attributeSet, 0) {

    init {
        setImageResource(R.drawable.ic_share)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Even a null listener is wrapped, so the button is still given a non-null click listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        val debouncedListener = DebouncedClickListener(listener)
        super.setOnClickListener(debouncedListener)
    }

    class DebouncedClickListener(
        private val wrappedListener: OnClickListener?,
    ) : OnClickListener {
        override fun onClick(view: View?) {
            // A disabled view does not dispatch clicks, so further taps are ignored until the
            // posted runnable runs.
            view?.isEnabled = false
            wrappedListener?.onClick(view)
            // The delay starts after the wrapped listener returns, so a slow handler lengthens the
            // total disabled time.
            view?.postDelayed(ReenableClickRunnable(view), 1000)
        }
    }
}
