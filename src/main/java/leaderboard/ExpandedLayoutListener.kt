/*
 * Records the expanded view's height on its next layout, detaching itself first so it runs once,
 * then hides the view on a later main-loop turn.
 */
package leaderboard

import android.util.Log
import android.view.View
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget

class ExpandedLayoutListener(val widget: LeaderboardWidget) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v!!.removeOnLayoutChangeListener(this)
        widget.expandedHeight = v.height
        Log.d("PlayerStandingWidget", "Expanded View height ${widget.expandedHeight}")
        v.post { v.visibility = View.GONE }
    }
}
