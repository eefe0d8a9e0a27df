/*
 * Countdown that restarts itself on finish, so it ticks indefinitely, and passes the loader a tick
 * count that starts at 1 and keeps rising across restarts.
 */
package timer

import android.os.CountDownTimer
import com.priredex.draw.widgets.infinite_doodle_loader.InfiniteDoodleLoader

class DoodleLoaderTimer(
        val loader: InfiniteDoodleLoader,
        millisInFuture: Long,
        countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    var tickCount: Int = 0

    override fun onFinish() {
        start()
    }

    override fun onTick(millisUntilFinished: Long) {
        loader.onTimerTick(++tickCount)
    }

}
