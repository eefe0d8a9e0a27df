/*
 * Wraps the view model's setupProfile as a no-argument function for callbacks.
 */
package app.signin

class SetupProfileAction(private val viewModel: SignInViewModel) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.setupProfile()
    }

}
