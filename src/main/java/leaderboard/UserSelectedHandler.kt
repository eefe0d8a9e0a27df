package leaderboard

import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class UserSelectedHandler(val widget: LeaderboardWidget) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        widget.onUserSelected?.invoke(userId)
        // Returns to the collapsed leaderboard 700 ms after a selection.
        // The executor is shut down, so its thread ends once the task has run.
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.schedule(ShowLeaderboardTask(widget), 700, TimeUnit.MILLISECONDS)
        executor.shutdown()
    }

}
