/*
 * Ends the profile-update chain: logs when it succeeded, then always calls onDone, so the caller
 * moves on whether or not the update worked.
 */
package app.auth

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ProfileUpdateListener(private val onDone: () -> Unit) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) Log.d("Update-User-Details","User profile updated")
        onDone()
    }
}
