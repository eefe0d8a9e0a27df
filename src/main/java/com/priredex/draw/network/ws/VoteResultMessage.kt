/*
 * Carries a candidate id, parceled as a single string. createFromParcel asserts that string
 * non-null with !!, so a null there throws.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

data class VoteResultMessage(
    val candidateId: String,
) : SocketMessage(MessageType.VOTE_RESULT) {
    companion object CREATOR : Parcelable.Creator<VoteResultMessage> {
        override fun createFromParcel(parcel: Parcel): VoteResultMessage = VoteResultMessage(parcel.readString()!!)
        override fun newArray(size: Int): Array<VoteResultMessage?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(candidateId)
    }
}
