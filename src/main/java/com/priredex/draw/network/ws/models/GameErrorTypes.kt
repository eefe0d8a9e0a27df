/*
 * Numeric error codes for game socket messages, kept in one object so callers compare against
 * named constants; the values run consecutively from 1200 to 1210.
 */
package com.priredex.draw.network.ws.models

object GameErrorTypes {
    const val ERROR_CODE_DEFAULT = 1200
    const val ERROR_CODE_UN_REGISTERED_MESSAGE = 1201
    const val ERROR_CODE_WORD_HINT = 1202
    const val ERROR_CODE_NO_DRAWINGS_LEFT = 1203
    const val ERROR_CODE_CANNOT_START_GAME_ENGINE = 1204
    const val ERROR_CODE_NO_PERMISSION = 1205

    const val ERROR_CODE_OUT_OF_TURN = 1206
    const val ERROR_CODE_WORD_SHUFFLE = 1207
    const val ERROR_CODE_WORD_GEN = 1208
    const val ERROR_CODE_DRAWING_HINT = 1209
    const val ERROR_CODE_VOTE_KICK = 1210
}
