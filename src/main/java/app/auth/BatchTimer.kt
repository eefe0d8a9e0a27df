package app.auth

import android.os.CountDownTimer

internal class BatchTimer<T>(val owner:BatchBuffer<T>,millisInFuture: Long, countDownInterval: Long):CountDownTimer(millisInFuture,countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
    }

    /**
     * Delivers what has gathered when the countdown ends. It then resets the buffer and clears
     * timer so a new one can start.
     */
    override fun onFinish() {
        // An empty buffer is still delivered as an empty list
        owner.buffer = owner.buffer ?: mutableListOf<T>() as T
        owner.listener.onBatchReady(owner.buffer!!)
        // Later items go into a fresh list, not the one just delivered.
        owner.buffer = mutableListOf<T>() as T
        owner.timer = null
    }
}
