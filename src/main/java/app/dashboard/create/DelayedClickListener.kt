/*
 * On click, stops the carousel auto-scroll and restarts it only after a three-second showcase
 * timer finishes.
 */
package app.dashboard.create

import android.view.View
import com.priredex.draw.screens.create_or_join.DashboardActivity

class DelayedClickListener(private val activity: DashboardActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.carouselScrollTimer.cancel()
        activity.startShowcaseTimer({
        activity.carouselScrollTimer.start()
    }, 3000L)
    }
}
