/*
 * Sends the round count and draw time of a room config over the game socket.
 */
package app.ui.waiting

import app.ui.base.ServiceLocator
import app.draw.message.WsSocketHub
import com.priredex.draw.network.ws.models.RoomConfig

class RoomConfigPublisher : ServiceLocator() {

    fun publish(roomConfig: RoomConfig) {
        // Only these two fields of the config are sent.
        WsSocketHub.sendRoomConfig(roomConfig.roundCount, roomConfig.drawTimeInSecs)
    }
}
