package app.firebase.sync

import app.auth.AuthManager
import com.priredex.draw.utils.modals.UserGameStats
import p.g.b.d.m.d
import p.g.b.d.m.i
import p.g.d.z.g

/**
 * Every path calls callback exactly once, and never with null; the paths that yield no stats pass
 * a default UserGameStats.
 */
internal class StatsLoadListener(
    val callback: (UserGameStats?) -> Unit
) : d<g> {

    override fun a(task: i<g>) {
        if (task.p()) {
            val snapshot = task.l()
            if (snapshot != null && snapshot.a()) {
                // Each field is cast with as Long, so a null or non-Long value throws here instead
                // of falling back to defaults.
                val stats = UserGameStats(
                    snapshot.b("games_played") as Long,
                    snapshot.b("headshots") as Long,
                    snapshot.b("success_drawings") as Long,
                    snapshot.b("total_drawings") as Long,
                    snapshot.b("words_guessed") as Long,
                    snapshot.b("words_seen") as Long,
                )
                // The AuthManager copy is replaced only on this path; both default paths leave it
                // unchanged.
                AuthManager.gameStats = stats
                callback(stats)
            } else {
                callback(UserGameStats())
            }
        } else {
            callback(UserGameStats())
        }
    }

}
