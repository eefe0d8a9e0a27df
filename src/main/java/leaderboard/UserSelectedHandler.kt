package leaderboard

import com.priredex.draw.widgets.leaderboard.LeaderboardWidget
import java.util.Timer

class UserSelectedHandler(val widget: LeaderboardWidget) : Function1<String, Unit> {
    override fun invoke(userId: String) {
        widget.onUserSelected?.invoke(userId)
        // Returns to the collapsed leaderboard 700 ms after a selection.
        Timer().schedule(ShowLeaderboardTask(widget), 700)
    }

}
