/*
 * Inflates the shared rules popup layout with the multiplayer title and rule text. It hides the
 * don't-show-again checkbox, the close button and the got-it button, so the view only displays
 * text and takes no input.
 */
package app.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton

class RulesPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_rules_popup, this, true)

        findViewById<TextView>(R.id.titleTextView).apply {
            text = context.getString(R.string.multiplayer)
        }

        findViewById<TextView>(R.id.contentTextView).apply {
            text = context.getString(R.string.multiplayer_rule)
        }

        // All three controls are GONE rather than INVISIBLE, so they also take up no space in the
        // layout.
        findViewById<CheckBox>(R.id.dontShowAgainCheckBox).apply {
            visibility = View.GONE
        }

        findViewById<ImageButton>(R.id.closeButton).apply {
            visibility = View.GONE
        }

        findViewById<PrimaryActionButton>(R.id.gotItButton).apply {
            visibility = View.GONE
        }
    }
}
