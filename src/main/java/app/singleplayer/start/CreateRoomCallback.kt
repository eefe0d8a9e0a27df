/*
 * Handles the reply to the lobby-creation request: on error it clears the loading state and shows
 * the error text, and on success it opens the game socket. Other states are ignored.
 */
package app.singleplayer.start

import app.draw.message.WsSocketHub
import com.priredex.draw.network.http.response.ApiResponse

class CreateRoomCallback(
    private val viewModel: SinglePlayerStartViewModel,
    private val gameId: String
) : (ApiResponse) -> Unit {

    override fun invoke(response: ApiResponse) {
        when (response.networkState) {
            ApiResponse.State.ERROR -> {
                viewModel.resetLoading()
                viewModel.connectionStatus.postValue(response.t?.message ?: "Null error")
            }
            ApiResponse.State.SUCCESS -> {
                // The view model is passed as the socket's message handler, so its onClosed and
                // onFailure receive the game's connection events.
                WsSocketHub.connectGame(gameId, viewModel)
            }
            else -> {}
        }
    }
}
