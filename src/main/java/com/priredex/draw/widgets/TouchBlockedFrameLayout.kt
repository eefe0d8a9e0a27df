/*
 * Frame layout that intercepts every touch, so none of its children receive touch events.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchBlockedFrameLayout(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet, 0) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
