/*
 * Models every websocket message as one flat record that Gson maps to and from JSON, binding each
 * property to a short wire key through its SerializedName annotation. The "mid" key carries the
 * MessageType, and the long list of optional fields lets this one class stand for every kind of
 * message, where each payload fills only the keys it carries.
 */
package com.priredex.draw.network.ws.models

import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.MessageType

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor that Gson can use, so keys missing from the JSON keep the defaults below. A missing
 * "mid" stays INVALID, isAck stays true, gameMessage keeps its fallback text, and nested objects
 * fall back to their EMPTY, UNKNOWN or DEFAULT instances instead of null.
 */
data class Message(
    @SerializedName("mid")
    val message_type: MessageType = MessageType.INVALID,
    @SerializedName("positions")
    val positions: List<Stroke> = emptyList(),
    @SerializedName("ans")
    val answer: String = "",
    @SerializedName("cur_round")
    val round: Int = 0,
    @SerializedName("cur_sub_round")
    val subRound: Int = 0,
    @SerializedName("time")
    val time: Int = 0,
    @SerializedName("guess_time")
    val guessTime: Int = 0,
    @SerializedName("player")
    val player: Participant = Participant.UNKNOWN,
    @SerializedName("word")
    val word: String = "",
    @SerializedName("hint")
    val hint: String = "",
    @SerializedName("w_hint")
    val wordHint: WordHint = WordHint.EMPTY,
    @SerializedName("uid")
    val userId: String = "",
    @SerializedName("gid")
    val gameId: String = "",
    @SerializedName("msg_id")
    val messageId: String = "",
    @SerializedName("is_ack")
    val isAck: Boolean = true,
    @SerializedName("game_message")
    val gameMessage: String = "Something went wrong",
    @SerializedName("scores")
    val scores: Map<String, Int> = emptyMap(),
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("words")
    val words: List<String> = emptyList(),
    @SerializedName("strokes")
    val strokeBatch: StrokeBatch = StrokeBatch.EMPTY,
    @SerializedName("game_config")
    val gameConfig: GameConfig = GameConfig.EMPTY,
    @SerializedName("error")
    val error: String = "",
    @SerializedName("config")
    val roomConfig: RoomConfig = RoomConfig.DEFAULT,
    @SerializedName("state")
    val state: State = State.EMPTY,
    @SerializedName("hash")
    val answerHash: String = "",
    @SerializedName("salt")
    val salt: String = "",
    @SerializedName("game_state")
    val gameState: GameState = GameState.EMPTY,
    @SerializedName("medals")
    val medals: List<Medal> = emptyList(),
    @SerializedName("u_stats")
    val userStats: List<UserStat> = emptyList(),
    @SerializedName("g_stats")
    val globalStats: List<GameStat> = emptyList(),
    @SerializedName("xp")
    val xp: Xp = Xp.EMPTY,
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("stroke_batches")
    val strokeBatches: List<StrokeBatch> = emptyList(),
    @SerializedName("time_left")
    val timeLeftInSecs: Int = 0,
    @SerializedName("player_id")
    val playerId: String = "",
    @SerializedName("voter_id")
    val voterId: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("reaction_id")
    val reactionId: String = "",
)
