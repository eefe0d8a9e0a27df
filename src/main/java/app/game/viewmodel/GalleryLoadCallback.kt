/*
 * Turns a gallery load result into the view model's galleryDrawings list: an empty list when the
 * response state is ERROR, the response's drawings on SUCCESS, and no change for any other state.
 */
package app.game.viewmodel

import com.priredex.draw.network.http.response.GalleryResponse
import com.priredex.draw.network.http.response.ApiResponse.State.ERROR as FAILED
import com.priredex.draw.network.http.response.ApiResponse.State.SUCCESS

internal
class GalleryLoadCallback(
    private val viewModel: GamePlayViewModel
) : (GalleryResponse) -> Unit {

    override fun invoke(response: GalleryResponse) {
        when (response.networkState) {
            FAILED -> viewModel.galleryDrawings.value = emptyList()
            SUCCESS -> viewModel.galleryDrawings.value = (response.drawings)
            else -> Unit
        }
    }
}
