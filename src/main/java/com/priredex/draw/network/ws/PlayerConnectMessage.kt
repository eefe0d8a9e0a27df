/*
 * Wraps the Participant read from the JSON key "player" as a PLAYER_CONNECT socket message, and
 * the Participant parcels itself inline.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.Participant

import com.google.gson.annotations.SerializedName

data class PlayerConnectMessage(
    @SerializedName("player")
    val participant: Participant
) : SocketMessage(MessageType.PLAYER_CONNECT) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // No length or marker surrounds the participant, so Participant.CREATOR must read back
        // exactly what Participant.writeToParcel writes.
        participant.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerConnectMessage> = object : Parcelable.Creator<PlayerConnectMessage> {
            override fun createFromParcel(parcel: Parcel): PlayerConnectMessage {
                return PlayerConnectMessage(
                    Participant.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PlayerConnectMessage?> = arrayOfNulls(size)
        }
    }
}
