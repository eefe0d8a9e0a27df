/*
 * Resets the view model's loading state and sets loading to true, using postValue from any thread.
 */
package app.ui.profile

import com.priredex.draw.utils.modals.LoadingStateData

class ResetLoadingRunnable(private val viewModel: ProfileViewModel) :
    Runnable {
    override fun run() {
        viewModel.loadingState.postValue(LoadingStateData.RESET)
        viewModel.loading.postValue(true)
    }
}
