/*
 * Announces a new round with round and sub-round numbers, a user id and a game id, read from the
 * JSON keys "cur_round", "cur_sub_round", "uid" and "gid". The writer and the creator both use the
 * order round, subRound, userId, gameId. Since both numbers are ints, swapping their reads would
 * quietly exchange round and sub-round.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoundStartedMessage(
    @SerializedName("cur_round")
    val round: Int,
    @SerializedName("cur_sub_round")
    val subRound: Int,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("gid")
    val gameId: String,
) : SocketMessage(MessageType.NEW_ROUND) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(round)
        parcel.writeInt(subRound)
        parcel.writeString(userId)
        parcel.writeString(gameId)
    }

    companion object {
        @JvmField
        val CREATOR = RoundStartedMessageCreator()
    }

    class RoundStartedMessageCreator : Parcelable.Creator<RoundStartedMessage> {
        override fun createFromParcel(parcel: Parcel): RoundStartedMessage {
            // If either id is read as null, its !! throws.
            return RoundStartedMessage(
                round = parcel.readInt(),
                subRound = parcel.readInt(),
                userId = parcel.readString()!!,
                gameId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RoundStartedMessage?> {
            return arrayOfNulls(size)
        }
    }
}
