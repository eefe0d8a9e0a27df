package com.priredex.draw.network.http.response

import androidx.annotation.Keep
import h.h.f.d0.b

@Keep
enum class ConnectionStatus(val status:String){
    @b("offline")
    OFFLINE("offline"),
    @b("online")
    ONLINE("online")
}
