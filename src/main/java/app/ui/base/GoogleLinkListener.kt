/*
 * Turns the outcome of linking a Google account into LiveData posts on the view model. Success
 * posts a connected message and signed-in true, a conflict posts the Google token as TokenSuccess,
 * and failure posts the error as a notice. Every outcome resets the loading state.
 */
package app.ui.base

import app.auth.AuthManager
import app.data.LoginResult

class GoogleLinkListener(private val viewModel: AccountViewModel,private val displayName:String?,private val token:String) : AuthManager.AccountCallback {
    override fun onSignedIn() {
        if(displayName != null){
            viewModel.messages.postValue(LoginResult.MessageFailure("Your account has been connected to $displayName"))
        }else{
            viewModel.messages.postValue(LoginResult.MessageFailure("Your account has been connected"))

        }

        viewModel.signedIn.postValue(true)
        viewModel.resetLoading()
    }

    override fun onAccountConflict() {
        viewModel.messages.postValue(LoginResult.TokenSuccess(token))
        viewModel.resetLoading()
    }

    override fun onFailure(error: String) {
        viewModel.messages.postValue(LoginResult.MessageNotice(error))
        viewModel.resetLoading()
    }

}
