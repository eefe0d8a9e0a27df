package com.priredex.draw.network.http.response

import androidx.annotation.Keep
import p.g.f.b0.b

@Keep
enum class LobbyState {
    @b("lobby") LOBBY,
    @b("started") STARTED,
    @b("ended") ENDED,
}
