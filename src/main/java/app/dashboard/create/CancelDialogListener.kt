/*
 * When the carousel dialog is cancelled, starts a three-second showcase timer whose callback
 * restarts the dashboard's carousel scroll timer.
 */
package app.dashboard.create

import android.content.DialogInterface
import com.priredex.draw.screens.create_or_join.DashboardActivity

class CancelDialogListener(private val owner: DashboardActivity.CarouselDialogHandler) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) { with(owner.activity) {
        startShowcaseTimer({
        carouselScrollTimer.start()
    }, 3000L)
    }  }
}
