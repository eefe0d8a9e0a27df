/*
 * A FrameLayout that inflates widget_keyboard_placeholder as its own child when constructed, so
 * the layout can be placed from XML or code.
 */
package app.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.priredex.draw.R

class KeyboardPlaceholderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :FrameLayout(context, attrs, defStyleAttr) {
    init{
        LayoutInflater.from(context).inflate(R.layout.widget_keyboard_placeholder, this, true)
    }
}
