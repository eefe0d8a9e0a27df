/*
 * An empty FrameLayout subclass with the two-argument constructor that XML inflation calls.
 */
package com.priredex.draw.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class StrategyAdUnit(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0)
