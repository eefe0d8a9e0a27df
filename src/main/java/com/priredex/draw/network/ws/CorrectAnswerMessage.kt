/*
 * Acknowledgeable socket message reporting a user's score increase, with its own msg_id and is_ack
 * from JSON. It overrides the base msgId and parcels the user id, score, id and isAck, without the
 * type name the base writes.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CorrectAnswerMessage(
        @SerializedName("uid") val userId: String,
        @SerializedName("score") val scoreInc: Int,
        @SerializedName("msg_id") override val msgId: String,
        @SerializedName("is_ack") val isAck: Boolean
) : AckBaseMessage(MessageType.CORRECT_ANSWER) {

    /**
     * pending is outside the primary constructor. It is not parcelled, takes no part in equals or
     * hashCode, and is false on every freshly built or unparcelled instance.
     */
    var pending: Boolean = false

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(scoreInc)
        parcel.writeString(msgId)
        parcel.writeInt(if (isAck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CorrectAnswerMessage> {
        override fun createFromParcel(parcel: Parcel): CorrectAnswerMessage {
            return CorrectAnswerMessage(parcel)
        }

        override fun newArray(size: Int): Array<CorrectAnswerMessage?> {
            return arrayOfNulls(size)
        }
    }
}
