/*
 * Starts with stats Absent, then fetches the current user's document from the stats collection. On
 * success, StatsDocumentListener, StatsLoadedAction and StatsPostAction run in turn.
 */
package app.ui.profile

import com.priredex.draw.utils.modals.UserGameStats
import app.auth.AuthManager as FirebaseUserHelper
import app.data.Maybe
import app.firebase.sync.FirebaseDbHelper
import app.firebase.sync.StatsDocumentListener
import app.ui.base.AccountViewModel as BaseViewModel
import androidx.lifecycle.MutableLiveData

class ProfileViewModel(private val repository: StatsRepository) : BaseViewModel() {
    val stats = MutableLiveData<Maybe<UserGameStats>>()
    val loading = MutableLiveData<Boolean>()

    init {
        // Observers see Absent until the fetch succeeds. Only a success listener is attached, so a
        // failed fetch leaves the stats Absent.
        stats.value = Maybe.Absent<UserGameStats>()

        val onReady = StatsPostAction(this)
        val document = FirebaseDbHelper.db.collection("stats").document(FirebaseUserHelper.userId)
        // On success the chain ends in StatsPostAction, which publishes the cached stats.
        document.get().addOnSuccessListener(StatsDocumentListener(StatsLoadedAction(onReady)))
    }
}
