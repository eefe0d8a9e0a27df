package app.zenbedex.tutorial

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import com.priredex.draw.R
import com.priredex.draw.screens.quick_tour.fragments.QTGameDrawFragment
import com.priredex.draw.widgets.button.action.SecondaryActionButton
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class DelayedSkipReveal(private val fragment: QTGameDrawFragment) : () -> Unit{
    override fun invoke() {
        scheduleSkipReveal()
    }

    fun scheduleSkipReveal(){
        // Each call starts a new executor whose own thread runs the task after 3000 ms and then
        // ends, as the executor is shut down.
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.schedule(RevealTask(fragment), 3000, TimeUnit.MILLISECONDS)
        executor.shutdown()
    }

    class RevealTask(private val fragment: QTGameDrawFragment): TimerTask(){
        override fun run() {
            val currentLooper = Looper.myLooper()
            val mainLooper = Looper.getMainLooper()
            // Executor threads have no Looper, so myLooper() is null here and the reveal is posted
            // to the main thread, where views may be touched.
            if (currentLooper == mainLooper) {
                val skipBtn = fragment.view?.findViewById<SecondaryActionButton>(R.id.skipDrawButton)
                if (skipBtn != null) skipBtn.isVisible = true
            }else{
                Handler(mainLooper).post(RevealOnMainThread(fragment))
            }
        }

        class RevealOnMainThread(private val fragment: QTGameDrawFragment): Runnable{
            override fun run() {
                // view is null if the fragment's view was destroyed during the delay. The reveal
                // is then skipped.
                val skipBtn = fragment.view?.findViewById<SecondaryActionButton>(R.id.skipDrawButton)
                if (skipBtn != null) skipBtn.isVisible = true
            }
        }
    }
}
