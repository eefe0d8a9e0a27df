/*
 * Measures the leaderboard's collapsed and expanded heights once, one after the other. After the
 * collapsed view's first layout it stores that height and makes the expanded view visible so it
 * gets laid out. On the expanded view's next layout it stores that height and hides the view
 * again.
 */
package leaderboard

import android.util.Log
import android.view.View
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget

class CollapsedLayoutListener(val widget: LeaderboardWidget) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Detaching first makes the measurement run only on the first layout change.
        v!!.removeOnLayoutChangeListener(this)
        widget.collapsedHeight = v.height
        Log.d("PlayerStandingWidget", "Collapsed View height ${widget.collapsedHeight}")
        LeaderboardWidget.getExpandedView(widget).visibility = View.VISIBLE
        LeaderboardWidget.getExpandedView(widget).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v!!.removeOnLayoutChangeListener(this)
                widget.expandedHeight = v.height
                Log.d("PlayerStandingWidget", "Expanded View height ${widget.expandedHeight}")
                // Hiding is posted so that it runs after the current layout pass rather than
                // inside it.
                v.post { v.visibility = View.GONE }
            }

        })
    }
}
