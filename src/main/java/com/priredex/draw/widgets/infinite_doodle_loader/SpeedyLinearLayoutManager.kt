/*
 * LinearLayoutManager whose smooth scrolling uses its own LinearSmoothScroller subclass, so the
 * scroll duration comes from a fixed time-per-inch converted by screen density.
 */
package com.priredex.draw.widgets.infinite_doodle_loader

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Builds a fresh scroller for each request, points it at the target position and hands it to
     * startSmoothScroll.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller: LinearSmoothScroller =
            SpeedyLinearSmoothScroller(recyclerView, recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class SpeedyLinearSmoothScroller(rv: RecyclerView?, context: Context?) :
        LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return super.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Milliseconds per pixel is 150 divided by densityDpi; at 420 dpi that gives about 0.357
         * ms per pixel. LinearSmoothScroller's default is 25 ms per inch, so this scroll moves six
         * times slower.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val millisecondsPerInch = 150f
            return millisecondsPerInch / displayMetrics.densityDpi
        }
    }
}
