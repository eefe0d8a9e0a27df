/*
 * Centred text view with a blue border background and primary-colour text, all set in code at
 * construction.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.priredex.draw.R

class RoundedBorderTextView(mContext: Context, set: AttributeSet?): AppCompatTextView(mContext, set, 0) {
    lateinit var mRootView: View

    init {
        setBackgroundResource(R.drawable.blue_border)
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        gravity = Gravity.CENTER
    }
}
