package app.auth

import android.os.CountDownTimer

/**
 * Items gather in buffer while timer runs, and listener receives each batch.
 */
abstract class BatchBuffer<T>(val millisInFuture:Long,val countDownInterval:Long,val listener:BatchCallback<T>) {
    var timer:CountDownTimer? = null
    var buffer:T? = null
    /** The items gathered so far, as the stroke path names them. */
    var pending: T? by this::buffer
    interface BatchCallback<T>{
        fun onBatchReady(batch:T)
    }

}
