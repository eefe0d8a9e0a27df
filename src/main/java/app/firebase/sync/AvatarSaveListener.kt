/*
 * Completion handler for saving a user's name and avatar. On success it writes both into
 * AuthManager and then calls onSuccess. On failure it logs the exception and passes its message to
 * onError.
 */
package app.firebase.sync

import android.util.Log
import app.auth.AuthManager
import com.priredex.draw.utils.db.models.PandaAvatar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class AvatarSaveListener<T>(
    val callback: FirebaseDbHelper.DbCallback,
    val userName: String,
    val bgColor: String,
    val avatarCode: String
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            AuthManager.setUserName(userName)
            AuthManager.setAvatar(PandaAvatar(bgColor, avatarCode))
            callback.onSuccess()
        } else {
            // A failed task without an exception, or with an exception that has no message, throws
            // here, and onError is not called.
            val exception = task.exception!!
            val errorMessage = exception.message!!
            Log.d("FIREBASE", "Not successful", exception)
            callback.onError(errorMessage)
        }
    }

}
