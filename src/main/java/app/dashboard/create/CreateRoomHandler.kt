package app.dashboard.create

import com.priredex.draw.network.http.response.CreateRoomResponse

class CreateRoomHandler(val owner: MatchmakingViewModel) :
    (CreateRoomResponse) -> Unit {

    override fun invoke(response: CreateRoomResponse) {
        // Only ordinal 1 publishes. Any other state leaves createRoomResult unchanged.
        if (response.networkState.ordinal == 1) {
            owner.createRoomResult.value = response
        }
    }
}
