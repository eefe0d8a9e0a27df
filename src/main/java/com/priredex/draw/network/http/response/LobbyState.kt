/*
 * Maps the JSON values lobby, started and ended to constants, kept from shrinking by @Keep.
 */
package com.priredex.draw.network.http.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class LobbyState {
    @SerializedName("lobby") LOBBY,
    @SerializedName("started") STARTED,
    @SerializedName("ended") ENDED,
}
