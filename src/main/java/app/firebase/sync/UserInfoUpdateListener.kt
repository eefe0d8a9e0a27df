/*
 * Logs the user id, name and photo after an update. It writes the same message whether the task
 * succeeded or failed, and does nothing else.
 */
package app.firebase.sync

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class UserInfoUpdateListener(
    val userId: String,
    val displayName: String,
    val photoUrl: String
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        Log.d(
            "FirebaseDbHelper", "Updated User Info "
                    + userId + " with name:" + displayName + " and photo " + photoUrl
        )
    }

}
