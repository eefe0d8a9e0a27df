package app.ui.dialog

import android.os.CountDownTimer

/**
 * Counts down from intervalSpecified, ticking every countDownIntervalSpecified ms.
 */
class PausableTickTimer(val owner: PausableCountDownTimer,millisInFuture: Long,
                        countDownInterval: Long, intervalSpecified:Long,
                        countDownIntervalSpecified:Long) : CountDownTimer(intervalSpecified, countDownIntervalSpecified) {

    override fun onTick(millisUntilFinished: Long) {
        // Stored before the owner callback so that pause() and resume() see the latest value.
        owner.remaining=millisUntilFinished
        owner.onTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        // A finished timer no longer runs, so poll() and resume() can start it again.
        owner.running=false
        owner.onTimerFinished()
    }
}
