/*
 * Carries a user's text answer as a Gson-mapped message. Its four fields are written to a Parcel
 * in a fixed order and read back in that same order.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import app.core.data.store.AvatarStore
import com.google.gson.annotations.SerializedName

data class TextAnswerMessage(
    @SerializedName("ans")
    val answer: String,

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("msg_id")
    val msgId: String = "${AvatarStore.instance.messageIdPrefix()}${System.currentTimeMillis()}",

    @SerializedName("is_ack")
    val isAck: Boolean = true,
) : AckBaseMessage(MessageType.TEXT_ANSWER) {
    companion object CREATOR : Parcelable.Creator<TextAnswerMessage> {
        override fun createFromParcel(parcel: Parcel): TextAnswerMessage = TextAnswerMessage(
            answer = parcel.readString()!!,
            userId = parcel.readString()!!,
            msgId = parcel.readString()!!,
            isAck = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TextAnswerMessage?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answer)
        dest.writeString(userId)
        dest.writeString(msgId)
        dest.writeInt(if (isAck) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
