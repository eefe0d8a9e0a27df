package app.firebase.sync

import android.util.Log
import p.g.b.d.m.d
import p.g.b.d.m.i

internal class UserInfoUpdateListener(
    val userId: String,
    val displayName: String,
    val photoUrl: String
) : d<Void> {

    /**
     * Logs "Updated" without checking the task, so a failed update logs the same line.
     */
    override fun a(task: i<Void>) {
        Log.d(
            "FirebaseDbHelper", "Updated User Info "
                    + userId + " with name:" + displayName + " and photo " + photoUrl
        )
    }

}
