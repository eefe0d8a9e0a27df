package app.firebase.sync

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentSnapshot
import com.priredex.draw.utils.modals.UserGameStats

/**
 * Reads a loaded stats/{uid} document as StatsLoadListener does, which also caches the stats in
 * AuthManager, and hands them on.
 */
class StatsDocumentListener(private val callback: (UserGameStats) -> Unit) : OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        StatsLoadListener { callback(it ?: UserGameStats()) }.onComplete(Tasks.forResult(snapshot))
    }
}
