/*
 * Scrolls the activity's ScrollView to its bottom when run, and does nothing if that view is
 * absent.
 */
package ui.multiplayer.join

import android.view.View
import android.widget.ScrollView
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity

class ScrollToBottomRunnable(private val fragment: PrivateMultiplayerCreateJoinActivity) : Runnable {

    override fun run() {
        fragment.findViewById<ScrollView>(R.id.scrollView)?.let {
            it.fullScroll(View.FOCUS_DOWN)
        }
    }

}
