/*
 * Timer task that shows the leaderboard and collapses it on the main thread, calling directly when
 * already there and otherwise posting both calls to a main-looper Handler.
 */
package leaderboard

import android.os.Handler
import android.os.Looper
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import java.util.TimerTask

class ShowLeaderboardTask(val widget: LeaderboardWidget) : TimerTask() {
    override fun run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LeaderboardWidget.showLeaderboard(widget)
            LeaderboardWidget.collapse(widget)
        } else {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    LeaderboardWidget.showLeaderboard(widget)
                    LeaderboardWidget.collapse(widget)
                }
            })
        }
    }
}
