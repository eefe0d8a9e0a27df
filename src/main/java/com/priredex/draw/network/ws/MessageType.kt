package com.priredex.draw.network.ws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b

@Keep
enum class MessageType(type: String) {
    /**
     * Each annotation string equals the constructor argument beside it, so change both together
     * when adding or editing a constant.
     */
    @b("clear") CLEAR_BOARD("clear"),
    @b("stroke_undo") STROKE_UNDO("stroke_undo"),
    @b("stroke_update") STROKE_UPDATE("stroke_update"),
    @b("lobby_state") LOBBY_STATE("lobby_state"),
    @b("game_started") GAME_STARTED("game_started"),
    @b("new_round") NEW_ROUND("new_round"),
    @b("choose") CHOOSE("choose"),
    @b("choose_sync") CHOOSE_SYNC("choose_sync"),
    /**
     * The constant names here and below differ from their strings, so matching must go by the
     * string and not by the name.
     */
    @b("choosing") IS_CHOOSING("choosing"),
    @b("select_word") SELECT_WORD("select_word"),
    @b("word_selected") WORD_SELECTED("word_selected"),
    @b("draw") DRAW("draw"),
    @b("play") PLAY("play"),
    /**
     * This constant is START_GAME, while the similarly named GAME_STARTED carries its own separate
     * string.
     */
    @b("start") START_GAME("start"),
    @b("text_ans") TEXT_ANSWER("text_ans"),
    @b("is_close") IS_GUESS_CLOSE("is_close"),
    @b("end") GAME_FINISHED("end"),
    @b("round_res") SCORE("round_res"),
    @b("game_full") GAME_FULL("game_full"),
    @b("disconnect") DISCONNECT("disconnect"),
    @b("correct_ans") CORRECT_ANSWER("correct_ans"),
    @b("invalid") INVALID("invalid"),
    @b("game_err") GAME_ERROR("game_err"),
    @b("ack") ACK("ack"),
    @b("player_disconnect") PLAYER_DISCONNECT("player_disconnect"),
    @b("player_connect") PLAYER_CONNECT("player_connect"),
    @b("lobby_sync") LOBBY_SYNC("lobby_sync"),
    @b("game_sync") GAME_SYNC("game_sync"),
    @b("game_state") GAME_STATE("game_state"),
    @b("lobby_config") LOBBY_CONFIG("lobby_config"),
    @b("lobby_err") LOBBY_ERROR("lobby_err"),
    @b("room_error") ROOM_ERROR("room_error"),
    @b("user_leaderboard") USER_LEADERBOARD("user_leaderboard"),
    @b("global_leaderboard") GLOBAL_LEADERBOARD("global_leaderboard"),
    @b("canvas_partial_sync") PARTIAL_STROKE_SYNC("canvas_partial_sync"),
    @b("canvas_complete_sync") COMPLETE_STROKE_SYNC("canvas_complete_sync"),
    @b("stroke_sync") STROKE_SYNC("stroke_sync"),
    @b("play_sync") PLAY_SYNC("play_sync"),
    @b("draw_sync") DRAW_SYNC("draw_sync"),
    @b("vote_kick") VOTE_KICK("vote_kick"),
    @b("vote_progress") VOTE_KICK_PROGRESS("vote_progress"),
    @b("vote_result") VOTE_RESULT("vote_result"),
    @b("matchmaking_success") MATCHMAKING_SUCCESS("matchmaking_success"),
    @b("matchmaking_fail") MATCHMAKING_FAIL("matchmaking_fail"),
    @b("player_ban") PLAYER_BAN("player_ban"),
    @b("reaction") REACTION("reaction")
}
