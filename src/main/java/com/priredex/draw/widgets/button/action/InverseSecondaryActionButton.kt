/*
 * Standalone action button whose constructor fixes the inverse secondary background, white text,
 * padding and centered gravity, with no overridable styling hook.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import app.auth.ViewUtils
import com.priredex.draw.R

class InverseSecondaryActionButton : AppCompatButton {
    constructor(mContext: Context, attributeSet: AttributeSet?) : super(mContext, attributeSet, 0) {
        setBackgroundResource(R.drawable.inverse_secondary_button)
        setTextColor(Color.WHITE)
        // Left and right padding use 20 and top and bottom use 12, each passed through
        // ViewUtils.dpToPx with this view's context.
        setPadding(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context))
        gravity = Gravity.CENTER
    }
}
