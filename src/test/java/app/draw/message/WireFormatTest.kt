package app.draw.message

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The socket messages the client sends turn into the wire JSON the server keys on (`mid`). */
class WireFormatTest {
    private val gson = Gson()

    private fun json(message: BaseMessage) = JsonParser.parseString(gson.toJson(message)).asJsonObject

    @Test fun typeOnlyMessagesCarryTheirWireName() {
        assertEquals("lobby_sync", json(LobbySyncMessage())["mid"].asString)
        assertEquals("start", json(StartGameMessage())["mid"].asString)
        assertEquals("stroke_undo", json(StrokeUndoMessage())["mid"].asString)
        assertEquals("game_sync", json(GameSyncMessage())["mid"].asString)
    }

    @Test fun fieldsUseTheirSerializedNames() {
        val round = json(RoundStartedMessage(2, 1, "u1"))
        assertEquals("new_round", round["mid"].asString)
        assertEquals(2, round["cur_round"].asInt)
        assertEquals(1, round["cur_sub_round"].asInt)
        assertEquals("u1", round["uid"].asString)
        assertEquals("boom", json(GameErrorMessage("boom"))["game_message"].asString)
    }
}
