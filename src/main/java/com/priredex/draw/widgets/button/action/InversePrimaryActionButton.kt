/*
 * Action button that keeps the primary button's construction but restyles it with the inverse
 * background drawable and primary-colored text, with the same padding and centered text.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.auth.ViewUtils
import com.priredex.draw.R

class InversePrimaryActionButton : PrimaryActionButton {
    constructor(mContext: Context, attributeSet: AttributeSet?) : super(mContext, attributeSet, 0) {
        applyStyle()
    }

    /**
     * Also runs from the superclass constructor through virtual dispatch, so these values are
     * applied before this constructor's own call repeats them.
     */
    override fun applyStyle() {
        setBackgroundResource(R.drawable.inverse_primay_button)
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setPadding(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context))
        gravity = Gravity.CENTER
    }
}
