/*
 * Completes the FCM token Task: on success it stores the token in shared prefs under FCM_TOKEN and
 * hands it to the callback, and on failure it hands over "" without storing anything.
 */
package app.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmTokenListener(private val callback: (String) -> Unit) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) { callback(""); return }
        val token = task.result ?: ""
        // apply() writes in the background, so the callback may run before the value reaches disk.
        SharedPrefsHelper.editor.putString("FCM_TOKEN", token).apply()
        callback(token)
    }
}
