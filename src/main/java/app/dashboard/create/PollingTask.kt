/*
 * A TimerTask that polls the carousel scroll timer on each run, on the scheduling Timer's
 * background thread.
 */
package app.dashboard.create

import com.priredex.draw.screens.create_or_join.DashboardActivity
import java.util.TimerTask

class PollingTask(private val source: Any, private val owner: DashboardActivity.CarouselTimerHandler) : TimerTask() {
    override fun run() { with(owner) {
        activity.carouselScrollTimer.poll()
    }  }
}
