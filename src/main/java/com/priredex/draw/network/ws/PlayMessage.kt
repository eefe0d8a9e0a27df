/*
 * Models a PLAY socket message made of a guess time in seconds, a user id, a hash, a salt, a word
 * hint and character hint metadata, each bound to a short JSON key. The Parcelable code writes and
 * reads the int, the three strings and the two hint objects in one shared order. The companion
 * also offers an EMPTY default instance.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.HintMeta
import com.priredex.draw.network.ws.models.WordHint

import com.google.gson.annotations.SerializedName

data class PlayMessage(
    @SerializedName("guess_time")
    val timeInSeconds: Int,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("hash")
    val answerHash: String,
    @SerializedName("salt")
    val salt: String,
    @SerializedName("w_hint")
    val wordHint: WordHint,
    @SerializedName("c_hint_meta")
    val characterHintMeta: HintMeta
) : SocketMessage(MessageType.PLAY) {
    /**
     * The order here must match createFromParcel exactly: the int, then the three strings, then
     * WordHint, then HintMeta.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeInSeconds)
        out.writeString(userId)
        out.writeString(answerHash)
        out.writeString(salt)
        wordHint.writeToParcel(out, flags)
        characterHintMeta.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayMessage> = object : Parcelable.Creator<PlayMessage> {
            override fun createFromParcel(parcel: Parcel): PlayMessage {
                return PlayMessage(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    WordHint.CREATOR.createFromParcel(parcel),
                    HintMeta.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PlayMessage?> = arrayOfNulls(size)
        }

        /**
         * Built from zero, blank strings and the hint types' own EMPTY values, so those values
         * must already be initialized when this companion initializes.
         */
        val EMPTY = PlayMessage(
            0,
            "",
            "",
            "",
            WordHint.EMPTY,
            HintMeta.EMPTY
        )
    }
}
