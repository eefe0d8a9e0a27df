/*
 * Publishes a create-room response to its MatchmakingViewModel. As a plain function type, an
 * instance can be passed wherever a (CreateRoomResponse) -> Unit callback is expected.
 */
package app.dashboard.create

import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.network.http.response.ApiResponse

class CreateRoomHandler(val owner: MatchmakingViewModel) :
    (CreateRoomResponse) -> Unit {

    override fun invoke(response: CreateRoomResponse) {
        // Only SUCCESS publishes. Any other state leaves createRoomResult unchanged.
        if (response.networkState == ApiResponse.State.SUCCESS) {
            owner.createRoomResult.value = response
        }
    }
}
