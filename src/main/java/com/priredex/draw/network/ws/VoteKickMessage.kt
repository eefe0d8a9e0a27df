/*
 * Names the player to kick, sent under the JSON key player_id and parceled as one string.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VoteKickMessage(
    @SerializedName("player_id")
    val userId: String
) : SocketMessage(MessageType.VOTE_KICK) {
    companion object CREATOR : Parcelable.Creator<VoteKickMessage> {
        /**
         * The !! throws if the Parcel holds null at this spot.
         */
        override fun createFromParcel(parcel: Parcel): VoteKickMessage = VoteKickMessage(parcel.readString()!!)

        override fun newArray(size: Int): Array<VoteKickMessage?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
    }
}
