/*
 * Wraps an inflated layout holding one radio button and exposes that button's text through label
 * and its checked state through isChecked and setChecked. Initial values are read from the
 * VerticalSelection styleable attributes during construction. Every touch is intercepted, so the
 * inner button changes only through code.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import com.priredex.draw.R

class VerticalSelection(mContext: Context, attr: AttributeSet?) : LinearLayout(mContext, attr, 0) {
    private val attributeSet = attr
    private val defStyle = 0
    lateinit var mRootView: View

    init {
        // Inflated without a parent, then added with explicit params, so it matches this layout's
        // width and wraps its height.
        mRootView = LayoutInflater.from(context).inflate(R.layout.vertical_radio_selection, null, false)
        addView(mRootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        getAttributes()
    }

    // Initialized after init, so the label read from the attributes is cleared here while the button keeps its text
    var label: String = ""
    set(value) {
        field = value
        val labelText: RadioButton = findViewById(R.id.selectionRadioButton)
        labelText.text = value
    }

    /**
     * Taps never reach the radio button.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    private fun getAttributes() {
        // Indices 0 and 1 below are positions in the R.styleable.VerticalSelection array: the
        // label string and the checked flag, which defaults to false.
        val styleables = context.obtainStyledAttributes(attributeSet, R.styleable.VerticalSelection, defStyle, 0)
        label = styleables.getString(0) ?: ""
        setChecked(styleables.getBoolean(1, false))

        mRootView.findViewById<RadioButton>(R.id.selectionRadioButton).text = label
        mRootView.findViewById<RadioButton>(R.id.selectionRadioButton).isChecked = styleables.getBoolean(1, false)

        // The TypedArray must be recycled only after every read above.
        styleables.recycle()
    }

    var isChecked: Boolean
        get() = findViewById<RadioButton>(R.id.selectionRadioButton).isChecked
        /**
         * The JvmName keeps this setter's JVM signature from clashing with the setChecked(Boolean)
         * function below.
         */
        @JvmName("setCheckedState") set(value) = setChecked(value)

    fun setChecked(isChecked: Boolean) {
        findViewById<RadioButton>(R.id.selectionRadioButton).isChecked = isChecked
    }

}
