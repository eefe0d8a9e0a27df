/*
 * Open base action button whose constructors both finish by calling applyStyle, so subclasses
 * change the look by overriding that one method. An override runs while this superclass
 * constructor is still executing, before the subclass's own property initializers have run.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.auth.ViewUtils
import com.priredex.draw.R

open class PrimaryActionButton : AppCompatButton {
    constructor(mContext: Context, attributeSet: AttributeSet?) : super(mContext, attributeSet, 0) {
        applyStyle()
    }

    /**
     * Passes defStyleAttr through to the platform button, then styles it the same way as the
     * two-argument constructor.
     */
    constructor(mContext: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(mContext, attributeSet, defStyleAttr) {
        applyStyle()
    }

    /**
     * Set background, text color, padding and gravity all replace whatever the XML attributes set
     * during super construction.
     */
    open fun applyStyle() {
        setBackgroundResource(R.drawable.primary_button)
        setTextColor(ContextCompat.getColor(context, R.color.lPrimaryTextColor))
        setPadding(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context), ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(12, context))
        gravity = Gravity.CENTER
    }
}
