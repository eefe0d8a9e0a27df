package app.zenbedex.tutorial

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import android.widget.TextView
import com.priredex.draw.R
import com.priredex.draw.screens.quick_tour.fragments.QTGuessFragment
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class GuessHintReveal(private val fragment: QTGuessFragment): () -> Unit{
        override fun invoke() {
            scheduleHintReveal()
        }

        fun scheduleHintReveal(){
            // Each call starts a new executor whose own thread runs the task after 3000 ms and
            // then ends, as the executor is shut down.
            val executor = Executors.newSingleThreadScheduledExecutor()
            executor.schedule(HintRevealTask(fragment), 3000, TimeUnit.MILLISECONDS)
            executor.shutdown()
        }

        class HintRevealTask(private val fragment: QTGuessFragment): TimerTask(){
            override fun run() {
                val currentLooper = Looper.myLooper()
                val mainLooper = Looper.getMainLooper()
                // Executor threads have no Looper, so myLooper() is null here and the reveal is
                // posted to the main thread.
                if (currentLooper == mainLooper) {
                    val skipBtn = fragment.view?.findViewById<TextView>(R.id.guessHintText)
                    if (skipBtn != null) skipBtn.isVisible = true
                }else{
                    Handler(mainLooper).post(HintRevealOnMainThread(fragment))
                }
            }

            class HintRevealOnMainThread(private val fragment: QTGuessFragment): Runnable{
                override fun run() {
                    // view is null if the fragment's view was destroyed during the delay. The hint
                    // is then skipped.
                    val skipBtn = fragment.view?.findViewById<TextView>(R.id.guessHintText)
                    if (skipBtn != null) skipBtn.isVisible = true
                }
            }
        }
    }
