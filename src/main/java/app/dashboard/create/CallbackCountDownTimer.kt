package app.dashboard.create

import android.os.CountDownTimer

/** Class of a stored timer whose onFinish triggers a provided callback. */
class CallbackCountDownTimer(
    private val onFinishAction: () -> Unit,
    millisUntilFinished: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Ticks are ignored; only finishing runs the callback.
     */
    override fun onTick(millisUntilFinished: Long) { }

    override fun onFinish() = onFinishAction()
}
