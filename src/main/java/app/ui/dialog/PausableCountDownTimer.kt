/*
 * Adds pause and resume to CountDownTimer, which lacks them. PausableTickTimer copies the time
 * left at each tick into remaining, and resume() builds a new timer for just that span. Subclasses
 * receive ticks and the finish through the abstract callbacks.
 */
package app.ui.dialog

import android.os.CountDownTimer
import android.util.Log

 abstract class PausableCountDownTimer(val interval:Long,
                               val countDownInterval:Long){

     var timer:CountDownTimer=PausableTickTimer(this,interval, countDownInterval,interval,countDownInterval)
     /**
      * -1 means no tick has happened yet, and resume() needs a value above zero. For example, if
      * paused with 6000 ms left of 10000, resume runs a 6000 ms timer.
      */
     var remaining=-1L
     var running=false
     fun reset(){
         remaining=-1
         timer.cancel()
         running=false
     }
    fun pause(){

        timer.cancel()
        running=false

        Log.d("PausableCountDownTimer","Timer paused with $remaining remaining, Interval at $countDownInterval")
    }
    fun resume(){
        if (remaining>0 && !running){
            running=true
            Log.d("PausableCountDownTimer","Timer resuming with $remaining remaining, Interval at $countDownInterval")
            timer=PausableTickTimer(this, remaining,countDownInterval,remaining,countDownInterval)
            start()
        }
    }
    fun start():PausableCountDownTimer{
        Log.d("PausableCountDownTimer","Timer starting")
        timer.start()
        running=true
        return this
    }


    /** Stops the ticks; start() begins again. */
    fun cancel() = pause()

    /** Starts the ticks unless they are already running. */
    fun poll() {
        if (!running) start()
    }

    abstract fun onTimerTick(millisUntilFinish:Long)
    abstract fun onTimerFinished()
}
