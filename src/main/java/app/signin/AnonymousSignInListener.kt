/*
 * Completes anonymous sign-in. On failure it clears loading and posts an error to
 * connectionStatus. On success it continues with the view model's profile setup.
 */
package app.signin

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AnonymousSignInListener<TResult>(private val viewModel: SignInViewModel) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful.not()) {
            viewModel.resetLoading()
            viewModel.connectionStatus.value = "Failed to sign as an anonymous user"
            return
        }

        viewModel.setupProfile()
    }

}
