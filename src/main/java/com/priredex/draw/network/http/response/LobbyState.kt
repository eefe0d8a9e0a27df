package com.priredex.draw.network.http.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b

@Keep
enum class LobbyState {
    @b("lobby") LOBBY,
    @b("started") STARTED,
    @b("ended") ENDED,
}
