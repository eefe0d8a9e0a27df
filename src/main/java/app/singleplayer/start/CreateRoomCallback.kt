package app.singleplayer.start

import app.draw.message.WsSocketHub
import com.priredex.draw.network.http.response.ApiResponse

/**
 * Handles the create-lobby response for gameId. The game socket is opened only after the lobby was
 * created.
 */
class CreateRoomCallback(
    private val viewModel: SinglePlayerStartViewModel,
    private val gameId: String
) : (ApiResponse) -> Unit {

    override fun invoke(response: ApiResponse) {
        // ordinal 0 reports a failed request, 1 a successful one
        when (response.networkState.ordinal) {
            0 -> {
                viewModel.resetLoading()
                // A failure without a throwable still reports a non-empty status message.
                viewModel.connectionStatus.postValue(response.t?.message ?: "Null error")
            }
            1 -> {
                WsSocketHub.connectGame(gameId, viewModel)
            }
        }
    }
}
