package app.timer

import android.os.CountDownTimer

/**
 * A CountDownTimer that records the remaining time on its [PausableCountDownTimer] and forwards
 * ticks and completion to it, so that a resume can restart from the remaining time.
 */
internal class TickTimer(val created: PausableCountDownTimer, startTime: Long, interval: Long,
                         millisInFuture: Long, millisUntilFinished: Long) :
        CountDownTimer(millisInFuture, millisUntilFinished) {
    /**
     * Store the value before forwarding so resume() restarts from the last tick. It can lag the
     * real time by up to one interval.
     */
    override fun onTick(millisUntilFinished: Long) {
        created.remainingMillis = millisUntilFinished
        created.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        created.running = false
        created.onFinished()
    }
}
