/*
 * Wraps a RoomConfig, read from the JSON key "config", as a socket message of type LOBBY_CONFIG,
 * and hands all parcelling to RoomConfig itself.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.RoomConfig

import com.google.gson.annotations.SerializedName

data class LobbyConfigMessage(
    @SerializedName("config")
    val roomConfig: RoomConfig
) : SocketMessage(MessageType.LOBBY_CONFIG) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The config is written inline with no marker or length, so RoomConfig.CREATOR must
        // consume exactly what RoomConfig.writeToParcel produces.
        roomConfig.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LobbyConfigMessage> = object : Parcelable.Creator<LobbyConfigMessage> {
            override fun createFromParcel(parcel: Parcel): LobbyConfigMessage {
                return LobbyConfigMessage(
                    RoomConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<LobbyConfigMessage?> = arrayOfNulls(size)
        }
    }
}
