/*
 * Shows a closing tutorial screen for two seconds, then opens DashboardActivity and finishes
 * itself. A Timer started in onCreate fires once after 2000 ms and hands navigation to the main
 * thread, and onDestroy cancels the timer so that leaving the screen early stops the pending
 * navigation.
 */
package com.priredex.draw.screens.quick_tour

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.DashboardActivity
import java.util.Timer
import java.util.TimerTask

class QTEndPage : AppCompatActivity() {
    private val timer = Timer()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_t_end_page)

        timer.schedule(object : TimerTask() {
            override fun run() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    startActivity(Intent(this@QTEndPage, DashboardActivity::class.java))
                    finish()
                } else {
                    // The task runs on the Timer's own thread, so starting the activity and
                    // finishing are posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        startActivity(Intent(this@QTEndPage, DashboardActivity::class.java))
                        finish()
                    }
                }
            }
        }, 2000)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
}
