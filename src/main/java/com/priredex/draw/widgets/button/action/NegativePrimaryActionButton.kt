/*
 * Sets up a filled action button in negativeColor with a white spinner drawable shown as its icon
 * while loading. It is styled in init and toggled through setLoading.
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

class NegativePrimaryActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseActionButton(context, attrs) {
    private val context: Context
    private val loadingDrawable: d


    init {
        this.context = context
        // Created once per button, so repeated setLoading calls reuse the same instance.
        loadingDrawable = d(context).apply {
            c(Color.WHITE)
            e(6f)
        }

        setBackgroundColor(a.getColor(getContext(), R.color.negativeColor))
        setTextColor(a.getColor(getContext(), R.color.lPrimaryTextColor))
        isAllCaps = false
        gravity = Gravity.CENTER
        iconGravity = 3
        iconSize = h.h.b.f.b.b.E0(15, getContext())
        getAttributes()
    }

    /**
     * On true, the icon is set before start() is called. On false, stop() is called before the
     * icon is cleared.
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
