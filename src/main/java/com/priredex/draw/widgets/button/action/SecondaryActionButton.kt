/*
 * Action button whose constructor applies a fixed style: the secondary background drawable,
 * primary-colored text, padding and centered text.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.auth.ViewUtils
import com.priredex.draw.R

class SecondaryActionButton : AppCompatButton {
    lateinit var mRootView: View

    /**
     * Styling lives directly in this constructor rather than in an overridable method, so this
     * class cannot be restyled the way PrimaryActionButton subclasses are.
     */
    constructor(mContext: Context, attributeSet: AttributeSet?) : super(mContext, attributeSet, 0) {
        setBackgroundResource(R.drawable.secondary_button)
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setPadding(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context))
        gravity = Gravity.CENTER
    }
}
