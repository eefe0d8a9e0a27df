/*
 * Sets up a filled, open action button in the hint color, with a white spinner drawable shown as
 * its icon while loading. The styling is applied in init before getAttributes(), and setLoading
 * toggles between the spinner icon and no icon.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import com.app.draw.widgets.button.action.BaseActionButton
import com.priredex.draw.R

import g.e0.a.d
import g.k.c.a

open class HintPrimaryActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseActionButton(context, attrs) {
    private val context: Context
    private val loadingDrawable: d


    init {
        this.context = context
        // Built once, here, and reused across every loading toggle.
        loadingDrawable = d(context).apply {
            c(Color.WHITE)
            e(6f)
        }

        setBackgroundColor(a.getColor(getContext(), R.color.hint_color))
        setTextColor(a.getColor(getContext(), R.color.lPrimaryTextColor))
        isAllCaps = false
        gravity = Gravity.CENTER
        iconGravity = 3
        iconSize = h.h.b.f.b.b.E0(15, getContext())
        getAttributes()
    }

    /**
     * On true, the drawable is set as the icon and then started. On false, stop() is called before
     * the icon is cleared.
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
