/*
 * Sets up an outlined action button whose stroke, text and spinner all use negativeColor. It works
 * like the filled variants otherwise: init applies the styling before getAttributes(), and
 * setLoading swaps the spinner icon in and out.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity

import com.app.draw.widgets.button.action.BaseActionButton
import com.priredex.draw.R

import g.e0.a.d
import g.k.c.a
import g.k.c.e.m_2

/**
 * materialButtonOutlinedStyle is passed as the default style attribute, which is why this variant
 * sets a stroke instead of a background color.
 */
class InverseNegativePrimaryActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseActionButton(context, attrs, com.google.android.material.R.attr.materialButtonOutlinedStyle) {
    private val context: Context
    private val loadingDrawable: d


    init {
        this.context = context
        // The spinner uses negativeColor rather than white so it stays visible against the
        // outlined style.
        loadingDrawable = d(context).apply {
            c(a.getColor(getContext(), R.color.negativeColor))
            e(6f)
        }
        strokeColor = ColorStateList.valueOf(a.getColor(getContext(), R.color.negativeColor))
        isAllCaps = false
        setTextColor(a.getColor(getContext(), R.color.negativeColor))
        gravity = Gravity.CENTER
        iconGravity = 3
        iconSize = h.h.b.f.b.b.E0(15, getContext())
        // The stroke width is derived from 2 through the same helper that turns 15 into the icon
        // size.
        strokeWidth = h.h.b.f.b.b.E0(2, getContext())
        typeface = m_2.a(getContext(), R.font.manrope_bold)
        getAttributes()
    }

    /**
     * On true, the drawable becomes the icon and is then started. On false, it is stopped and then
     * removed.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            icon = loadingDrawable
            loadingDrawable.start()
        } else {
            loadingDrawable.stop()
            icon = null
        }
    }
}
