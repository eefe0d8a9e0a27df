/*
 * Keyboard key button whose init block sets every aspect of its look: a transparent background,
 * keyboard text color, padding, semibold font, centered gravity, a small text size and labels kept
 * in their own letter case. Haptic feedback is enabled on the key, while OnScreenKeyboard is the
 * one that triggers the feedback.
 */
package com.priredex.draw.widgets.keyboard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.auth.ViewUtils
import com.priredex.draw.R

class KeyboardKeyButton(mContext: Context, attributeSet: AttributeSet?) :
    AppCompatButton(mContext, attributeSet, 0) {

    lateinit var mRootView: View
    /**
     * Shadows the inherited context property inside this class, which is why the styling calls go
     * through getContext() instead.
     */
    private val context: Context

    init {
        this.context = mContext

        // Lets performHapticFeedback take effect for this view.
        isHapticFeedbackEnabled = true

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent))
        setTextColor(ContextCompat.getColor(getContext(), R.color.keyboardTextColor))


        setPadding(
            ViewUtils.dpToPx(6, getContext()),
            ViewUtils.dpToPx(12, getContext()),
            ViewUtils.dpToPx(6, getContext()),
            ViewUtils.dpToPx(12, getContext())
        )

        // Font comes from mContext, the constructor argument, while the other resource lookups use
        // getContext().
        typeface = ResourcesCompat.getFont(mContext, R.font.manrope_semibold)
        gravity = Gravity.CENTER
        // Converts 8sp to pixels and truncates to a whole number. For example, a scaled density of
        // 2.75 gives 22, which is then set as the text size in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            8f,
            getContext().resources.displayMetrics
        ).toInt().toFloat())
        // Stops the button's default all-caps transform, so labels show exactly as the layout
        // writes them.
        isAllCaps = false
    }
}
