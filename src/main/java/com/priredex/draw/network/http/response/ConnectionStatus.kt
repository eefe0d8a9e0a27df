/*
 * Enumerates offline and online presence, where each constant's Gson name equals its status
 * string.
 */
package com.priredex.draw.network.http.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ConnectionStatus(val status:String){
    @SerializedName("offline")
    OFFLINE("offline"),
    @SerializedName("online")
    ONLINE("online")
}
