/*
 * An action for the carousel dialog handler that cancels the dashboard's carousel scroll timer.
 */
package app.dashboard.create

import com.priredex.draw.screens.create_or_join.DashboardActivity

class HideProgressAction(private val owner: DashboardActivity.CarouselDialogHandler) : () -> Unit {
    override fun invoke() { with(owner.activity) {
        carouselScrollTimer.cancel()
    }  }
}
