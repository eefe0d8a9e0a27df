/*
 * Grid list whose column count follows its own measured width, giving one column per 50 dp cell.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ViewUtils

class MultilineRecyclerView(context: Context, attributeSet: AttributeSet?)
    : RecyclerView(context, attributeSet, 0) {

    init {
        layoutManager = GridLayoutManager(context, 1)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // If dpToPx(50) gives 150 px, a 1080 px width yields 7 columns; a view narrower than one
        // cell yields 0, which is clamped to 1.
        val columns = measuredWidth / ViewUtils.dpToPx(50, context)
        (layoutManager as GridLayoutManager).spanCount = Math.max(1, columns)
    }
}
