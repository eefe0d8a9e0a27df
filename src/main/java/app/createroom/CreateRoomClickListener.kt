/*
 * Handles a tap on a word-pack item by showing a loading state, requesting lanleTro from the
 * word-pack service, and sending the result back into the create-room view model. The response
 * callback always clears loading first, then posts either an error status or the lanleTro list.
 */
package app.createroom

import android.view.View
import app.network.callback.WordPackCallback
import app.network.callback.WordPackResponse
import app.network.client.RetrofitClient
import app.ui.waiting.players.WordPackAdapter
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.screens.create_room.CreateRoomActivity
import com.priredex.draw.utils.modals.LoadingStateData

class CreateRoomClickListener(private val activity: CreateRoomActivity): WordPackAdapter.ClickListener {
    override fun onItemClick(view: View) {
        val viewModel = activity.viewModel
        // The loading state goes through postValue, so it reaches observers later on the main
        // thread; the response callback's resetLoading clears it.
        viewModel.loadingState.postValue(LoadingStateData(true, "Fetching word pack"))

        val onResponse: (WordPackResponse) -> Unit = { response ->
            viewModel.resetLoading()
            when (response.networkState) {
                ApiResponse.State.ERROR -> {
                    viewModel.connectionStatus.postValue("Failed to fetch word packs")
                }
                ApiResponse.State.SUCCESS -> {
                    // The flag is set before the packs are posted, so lanleTro observers already
                    // see it true.
                    viewModel.lanleTroLoaded = true
                    viewModel.lanleTro.postValue(response.lanleTro)
                }

                else -> {}
            }
        }

        // Resolves the injected service before the request is sent
        viewModel.repo.apiService
        RetrofitClient.wordPackService.getLanleTro().enqueue(WordPackCallback(onResponse))
    }
}
