package com.priredex.draw.network.http.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b

@Keep
enum class ConnectionStatus(val status:String){
    @b("offline")
    OFFLINE("offline"),
    @b("online")
    ONLINE("online")
}
