/*
 * Radio button with secondary text colour, a grey fill background and centred text. Its check
 * changes are handled by a RadioBorderCheckListener that receives the button itself.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.priredex.draw.R
import app.ui.dialog.RadioBorderCheckListener
import androidx.appcompat.widget.AppCompatRadioButton

class RoundedBorderRadioButton(mContext: Context, set: AttributeSet?): AppCompatRadioButton(mContext, set, 0) {
    lateinit var mRootView: View

    init {
        setTextColor(ContextCompat.getColor(context, R.color.lSecondaryTextColor))
        setBackgroundResource(R.drawable.grey_fill)
        gravity = Gravity.CENTER
        // The listener is given this button, so it can act on the view whose state changed.
        setOnCheckedChangeListener(RadioBorderCheckListener(this))
    }
}
