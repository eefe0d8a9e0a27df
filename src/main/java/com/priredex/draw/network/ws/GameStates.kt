package com.priredex.draw.network.ws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b

@Keep
enum class GameStates(code: Int) {
    @b("0") CREATED(0),
    @b("1") STARTED(1),
    @b("2") CHOOSING(2),
    @b("3") DRAWING(3),
    @b("4") END(4),
    @b("5") INTERVAL(5)
}
