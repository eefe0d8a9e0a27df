/*
 * Answers the active-game dialog shown after a room is created. Confirming opens the private
 * multiplayer screen for the new game id, and either choice clears createRoomResult.
 */
package app.dashboard.create

import android.content.Intent
import app.join.deeplink.data.JoinRoomData
import app.ui.dialog.ActiveGameDialog
import com.priredex.draw.network.http.response.CreateRoomResponse
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity

class RoomCreatedListener(private val owner: DashboardActivity.CreateRoomObserver, private val response: CreateRoomResponse) : ActiveGameDialog.ActiveGameCallback {
    override fun onConfirm() { with(owner) {
        // Reset matchmaking status
        matchmakingViewModel.createRoomResult.value = null

        activity.startActivity(Intent(activity, PrivateMultiplayerCreateJoinActivity::class.java).apply {
          putExtra("JOIN_ROOM_DATA", JoinRoomData(response.gameId))
        })
    }  }

    override fun onCancel() { with(owner) {
        matchmakingViewModel.createRoomResult.value = null
    }  }
}
