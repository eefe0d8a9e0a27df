/*
 * Defines the game phases exchanged over the socket; Gson writes and reads each constant as its
 * numeric string, "0" to "5".
 */
package com.priredex.draw.network.ws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class GameStates(code: Int) {
    @SerializedName("0") CREATED(0),
    @SerializedName("1") STARTED(1),
    @SerializedName("2") CHOOSING(2),
    @SerializedName("3") DRAWING(3),
    @SerializedName("4") END(4),
    @SerializedName("5") INTERVAL(5)
}
