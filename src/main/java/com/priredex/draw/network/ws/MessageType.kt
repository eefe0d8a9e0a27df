/*
 * Names every kind of message exchanged over the socket connection, for Gson to map to and from
 * JSON. Each constant's @SerializedName value is the exact wire string, so a new server message
 * type needs a matching constant here before it can be decoded. Several Kotlin names differ from
 * their wire strings, so match server messages by the annotated string rather than by the constant
 * name. @Keep stops code shrinking from removing or renaming the constants that Gson looks up by
 * reflection.
 */
package com.priredex.draw.network.ws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class MessageType(type: String) {
    /**
     * Canvas edit messages; CLEAR_BOARD travels as "clear", not as its own name.
     */
    @SerializedName("clear") CLEAR_BOARD("clear"),
    @SerializedName("stroke_undo") STROKE_UNDO("stroke_undo"),
    @SerializedName("stroke_update") STROKE_UPDATE("stroke_update"),
    @SerializedName("lobby_state") LOBBY_STATE("lobby_state"),
    @SerializedName("game_started") GAME_STARTED("game_started"),
    @SerializedName("new_round") NEW_ROUND("new_round"),
    @SerializedName("choose") CHOOSE("choose"),
    @SerializedName("choose_sync") CHOOSE_SYNC("choose_sync"),
    /**
     * IS_CHOOSING is "choosing" on the wire, a separate type from CHOOSE ("choose") and
     * CHOOSE_SYNC ("choose_sync").
     */
    @SerializedName("choosing") IS_CHOOSING("choosing"),
    @SerializedName("select_word") SELECT_WORD("select_word"),
    @SerializedName("word_selected") WORD_SELECTED("word_selected"),
    @SerializedName("draw") DRAW("draw"),
    @SerializedName("play") PLAY("play"),
    /**
     * START_GAME ("start") and GAME_STARTED ("game_started") are distinct wire types.
     */
    @SerializedName("start") START_GAME("start"),
    @SerializedName("text_ans") TEXT_ANSWER("text_ans"),
    @SerializedName("is_close") IS_GUESS_CLOSE("is_close"),
    /**
     * GAME_FINISHED is sent as "end" and SCORE, on the next line, as "round_res"; neither name
     * echoes its wire string.
     */
    @SerializedName("end") GAME_FINISHED("end"),
    @SerializedName("round_res") SCORE("round_res"),
    @SerializedName("game_full") GAME_FULL("game_full"),
    @SerializedName("disconnect") DISCONNECT("disconnect"),
    @SerializedName("correct_ans") CORRECT_ANSWER("correct_ans"),
    @SerializedName("invalid") INVALID("invalid"),
    @SerializedName("game_err") GAME_ERROR("game_err"),
    @SerializedName("ack") ACK("ack"),
    @SerializedName("player_disconnect") PLAYER_DISCONNECT("player_disconnect"),
    @SerializedName("player_connect") PLAYER_CONNECT("player_connect"),
    @SerializedName("lobby_sync") LOBBY_SYNC("lobby_sync"),
    @SerializedName("game_sync") GAME_SYNC("game_sync"),
    @SerializedName("game_state") GAME_STATE("game_state"),
    @SerializedName("lobby_config") LOBBY_CONFIG("lobby_config"),
    @SerializedName("lobby_err") LOBBY_ERROR("lobby_err"),
    @SerializedName("room_error") ROOM_ERROR("room_error"),
    @SerializedName("user_leaderboard") USER_LEADERBOARD("user_leaderboard"),
    @SerializedName("global_leaderboard") GLOBAL_LEADERBOARD("global_leaderboard"),
    /**
     * The canvas sync types carry a "canvas_" prefix on the wire that PARTIAL_STROKE_SYNC and
     * COMPLETE_STROKE_SYNC drop from their names.
     */
    @SerializedName("canvas_partial_sync") PARTIAL_STROKE_SYNC("canvas_partial_sync"),
    @SerializedName("canvas_complete_sync") COMPLETE_STROKE_SYNC("canvas_complete_sync"),
    @SerializedName("stroke_sync") STROKE_SYNC("stroke_sync"),
    @SerializedName("play_sync") PLAY_SYNC("play_sync"),
    @SerializedName("draw_sync") DRAW_SYNC("draw_sync"),
    @SerializedName("vote_kick") VOTE_KICK("vote_kick"),
    /**
     * VOTE_KICK_PROGRESS travels as "vote_progress", without "kick".
     */
    @SerializedName("vote_progress") VOTE_KICK_PROGRESS("vote_progress"),
    @SerializedName("vote_result") VOTE_RESULT("vote_result"),
    @SerializedName("matchmaking_success") MATCHMAKING_SUCCESS("matchmaking_success"),
    @SerializedName("matchmaking_fail") MATCHMAKING_FAIL("matchmaking_fail"),
    @SerializedName("player_ban") PLAYER_BAN("player_ban"),
    @SerializedName("reaction") REACTION("reaction")
}
