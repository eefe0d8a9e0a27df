/*
 * Adds pause and resume to Android's CountDownTimer. Each TickTimer writes the milliseconds left
 * into remainingMillis on every tick. resume then starts a new TickTimer from that value, because
 * a CountDownTimer cannot continue from midway. For example, pausing with 7000 ms left on a 1000
 * ms interval resumes as a 7000 ms timer that ticks every 1000 ms. Subclasses supply onTick and
 * onFinished.
 */
package app.timer

import android.os.CountDownTimer
import android.util.Log
import app.timer.log.Logger

abstract class PausableCountDownTimer(val millisInFuture: Long, val countDownInterval: Long) {
    var timer: CountDownTimer
    var remainingMillis = -1L
    var running = false

    init {
        // Create the first timer
        timer = TickTimer(this, millisInFuture, countDownInterval, millisInFuture, countDownInterval)
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinished()

    fun reset() {
        remainingMillis = -1
        timer.cancel()
        running = false
    }

    fun pause() {
        timer.cancel()
        running = false
        Log.d("PausableCountDownTimer",
                "Timer paused with $remainingMillis remaining, Interval at $countDownInterval")
    }

    fun resume() {
        // remainingMillis stays -1 until the first tick, and reset sets it back to -1, so resume
        // does nothing in those cases.
        if(remainingMillis <= 0 || running)
            return

        running = true
        Log.d("PausableCountDownTimer",
                "Timer resuming with $remainingMillis remaining, Interval at $countDownInterval")

        timer = TickTimer(this, remainingMillis, countDownInterval, remainingMillis,
                countDownInterval)
        start()
    }

    fun start(): PausableCountDownTimer {
        Logger.debug("PausableCountDownTimer", "Timer starting")
        timer.start()
        running = true
        return this
    }
}
