/*
 * Inflates a hint button layout into itself and shows a numeric cost in its text view. Assigning
 * cost updates both the stored value and the displayed text.
 */
package com.priredex.draw.widgets.button.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.priredex.draw.R

class HintButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    /**
     * The initial 0 is set without running the setter, so the text view keeps its layout text
     * until cost is first assigned.
     */
    var cost: Int = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.costTextView).text = value.toString()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_hint_button, this, true)
    }
}
