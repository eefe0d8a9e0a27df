/*
 * Maps a finished sign-in task to onLogin. A failure logs the exception under the repo's tag and
 * passes false with a message; a success passes true with an empty message.
 */
package app.signin

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SignInListener<TResult>(private val repo: SignInRepo, private val onLogin: (Boolean, String) -> Unit) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful.not()) {
            Log.d(repo.TAG, "Could not login due to ", task.exception)
            onLogin(false, "Failed to sign in with play games service")
            return
        }

        onLogin(true, "")
    }
}
