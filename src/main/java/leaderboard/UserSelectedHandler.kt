package leaderboard

import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import java.util.Timer
import java.util.TimerTask

class UserSelectedHandler(val widget: LeaderboardWidget) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        widget.onUserSelected?.invoke(userId)
        // Returns to the collapsed leaderboard 700 ms after a selection.
        // The Timer is cancelled once its task has run, so its thread ends.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    ShowLeaderboardTask(widget).run()
                } finally {
                    timer.cancel()
                }
            }
        }, 700)
    }

}
