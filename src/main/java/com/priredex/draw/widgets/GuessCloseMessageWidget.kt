package com.priredex.draw.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import com.priredex.draw.R
import kotlinx.android.synthetic.main.widget_guess_close_message.view.*
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class GuessCloseMessageWidget(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
	class HideTask(private val widget: GuessCloseMessageWidget) : TimerTask() {
		class HideRunnable(private val widget: GuessCloseMessageWidget) : Runnable {
			override fun run() {
				widget.animate().translationYBy(-500f).setDuration(300).start()
			}
		}

		/**
		 * The task runs on the executor's own thread. The view animation is posted to the main
		 * looper, and the first branch covers already being on it.
		 */
		override fun run() {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				widget.animate().translationYBy(-500f).setDuration(300).start()
			} else {
				Handler(Looper.getMainLooper()).post(
					HideRunnable(widget)
				)
			}
		}
	}

	/**
	 * Jumps 500px up, slides down into place in 300 ms, and then slides back up 1500 ms later.
	 * Each call creates a new executor, whose thread ends once its task has run.
	 */
	fun slideInAndAutoHide() {
		translationY = -500f
		animate().translationYBy(500f).setDuration(300).start()
		val executor = Executors.newSingleThreadScheduledExecutor()
		executor.schedule(HideTask(this), 1500, TimeUnit.MILLISECONDS)
		executor.shutdown()
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.widget_guess_close_message, this, true)
		// Starts 500px above its layout position, so it stays out of view until
		// slideInAndAutoHide.
		translationY = -500f
	}

	var text: String = ""
		set(value) {
			field = value
			textContent.text = value
		}

	val set = AnimationSet(context, attributeSet)
}
