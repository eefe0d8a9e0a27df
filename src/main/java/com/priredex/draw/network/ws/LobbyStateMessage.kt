/*
 * Describes the whole lobby for a LOBBY_STATE socket message: a participant list, an admin, the
 * room configuration and an expire time, all mapped from JSON by Gson. writeToParcel and CREATOR
 * flatten and rebuild these fields in one fixed sequence, and each nested model parcels itself
 * inline.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.network.ws.models.RoomConfig

import com.google.gson.annotations.SerializedName

data class LobbyStateMessage(
    @SerializedName("participants")
    val participants: List<Participant>,
    @SerializedName("admin")
    val admin: Participant,
    @SerializedName("config")
    val roomConfig: RoomConfig,
    @SerializedName("lobby_expire_time")
    val lobbyExpireTime: Long
) : SocketMessage(MessageType.LOBBY_STATE) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many Participant records follow. With two
        // participants the parcel holds 2, then two participant records, then the admin, the
        // config and the long.
        out.writeInt(participants.size)
        participants.forEach { it.writeToParcel(out, flags) }
        admin.writeToParcel(out, flags)
        roomConfig.writeToParcel(out, flags)
        out.writeLong(lobbyExpireTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LobbyStateMessage> = object : Parcelable.Creator<LobbyStateMessage> {
            override fun createFromParcel(parcel: Parcel): LobbyStateMessage {
                // List(n) calls Participant.CREATOR n times in index order, which matches the
                // write loop. A count of zero gives an empty list.
                return LobbyStateMessage(
                    participants = List(parcel.readInt()) { Participant.CREATOR.createFromParcel(parcel) },
                    admin = Participant.CREATOR.createFromParcel(parcel),
                    roomConfig = RoomConfig.CREATOR.createFromParcel(parcel),
                    lobbyExpireTime = parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<LobbyStateMessage?> = arrayOfNulls(size)
        }
    }
}
