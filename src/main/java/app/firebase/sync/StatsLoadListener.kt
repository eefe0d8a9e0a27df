/*
 * Turns a Firestore user document into UserGameStats and hands it to the callback. Loaded stats
 * are also cached in AuthManager. A failed read or a missing document both give default stats, so
 * the callback cannot tell them apart from each other.
 */
package app.firebase.sync

import app.auth.AuthManager
import com.priredex.draw.utils.modals.UserGameStats
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot

internal class StatsLoadListener(
    val callback: (UserGameStats?) -> Unit
) : OnCompleteListener<DocumentSnapshot> {

    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (task.isSuccessful) {
            val snapshot = task.result
            if (snapshot != null && snapshot.exists()) {
                // Each field is cast to Long in the order the constructor expects. A missing field
                // reads as null, and the cast then throws.
                val stats = UserGameStats(
                    snapshot.get("games_played") as Long,
                    snapshot.get("headshots") as Long,
                    snapshot.get("success_drawings") as Long,
                    snapshot.get("total_drawings") as Long,
                    snapshot.get("words_guessed") as Long,
                    snapshot.get("words_seen") as Long,
                )
                // Only stats read from the document are cached. The default objects below leave
                // AuthManager.stats unchanged.
                AuthManager.stats = stats
                callback(stats)
            } else {
                callback(UserGameStats())
            }
        } else {
            callback(UserGameStats())
        }
    }

}
