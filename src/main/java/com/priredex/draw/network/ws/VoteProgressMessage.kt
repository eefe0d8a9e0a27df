/*
 * Reports kick vote progress: the player total, the votes counted so far, the voter and the
 * candidate.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

data class VoteProgressMessage(
    val totalPlayerCount: Int,
    val currentVoteCount: Int,
    val voterId: String,
    val kickCandidateId: String,
) : SocketMessage(MessageType.VOTE_KICK_PROGRESS) {
    companion object CREATOR : Parcelable.Creator<VoteProgressMessage> {
        override fun createFromParcel(parcel: Parcel): VoteProgressMessage = VoteProgressMessage(
            parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<VoteProgressMessage?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalPlayerCount)
        dest.writeInt(currentVoteCount)
        dest.writeString(voterId)
        dest.writeString(kickCandidateId)
    }
}
