/*
 * A click listener that flips the connection-state description text inside the given box between
 * shown and removed from layout.
 */
package app.ui.dialog

import android.view.View
import android.widget.TextView
import com.priredex.draw.R
import com.priredex.draw.widgets.ConnectionStateBox

class ConnectionDescToggleListener(private val box: ConnectionStateBox) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(box) {
            findViewById<TextView>(R.id.connectionStateDescText).apply {
                // A VISIBLE text becomes GONE. Any other state, INVISIBLE included, becomes
                // VISIBLE, so two clicks starting from INVISIBLE end at GONE.
                visibility = if (findViewById<TextView>(R.id.connectionStateDescText).visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }
}
