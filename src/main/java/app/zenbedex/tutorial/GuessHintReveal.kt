package app.zenbedex.tutorial

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import android.widget.TextView
import com.priredex.draw.R
import com.priredex.draw.screens.quick_tour.fragments.QTGuessFragment
import java.util.Timer
import java.util.TimerTask

class GuessHintReveal(private val fragment: QTGuessFragment): () -> Unit{
        override fun invoke() {
            scheduleHintReveal()
        }

        fun scheduleHintReveal(){
            val timer = Timer()
            // Each call starts a new Timer whose own thread runs the task after 3000 ms and then ends.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        HintRevealTask(fragment).run()
                    } finally {
                        timer.cancel()
                    }
                }
            }, 3000)
        }

        class HintRevealTask(private val fragment: QTGuessFragment): TimerTask(){
            override fun run() {
                val currentLooper = Looper.myLooper()
                val mainLooper = Looper.getMainLooper()
                // Timer threads have no Looper, so myLooper() is null here and the reveal is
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
