/*
 * Models a PLAY_SYNC socket message with the same fields as PlayMessage, except that the first
 * field is the time left rather than the guess time. It adds a list of character hints read from
 * "character_hint_sync". Parcelling follows the PlayMessage layout and then appends a counted list
 * of CharacterHint records, and the companion supplies an EMPTY instance.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.network.ws.models.CharacterHint
import com.priredex.draw.network.ws.models.HintMeta
import com.priredex.draw.network.ws.models.WordHint

import com.google.gson.annotations.SerializedName

data class PlaySyncMessage(
    @SerializedName("time_left")
    val timeLeftInSeconds: Int,
    @SerializedName("uid")
    val userId: String,
    @SerializedName("hash")
    val answerHash: String,
    @SerializedName("salt")
    val salt: String,
    @SerializedName("w_hint")
    val wordHint: WordHint,
    @SerializedName("c_hint_meta")
    val characterHintMeta: HintMeta,
    @SerializedName("character_hint_sync")
    val characterHints: List<CharacterHint>
) : SocketMessage(MessageType.PLAY_SYNC) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeLeftInSeconds)
        out.writeString(userId)
        out.writeString(answerHash)
        out.writeString(salt)
        wordHint.writeToParcel(out, flags)
        characterHintMeta.writeToParcel(out, flags)
        // The size comes before the hints so the reader can rebuild them with List(size). For
        // three hints, the parcel ends with 3 followed by three CharacterHint records, and an
        // empty list writes only 0.
        out.writeInt(characterHints.size)
        characterHints.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaySyncMessage> = object : Parcelable.Creator<PlaySyncMessage> {
            override fun createFromParcel(parcel: Parcel): PlaySyncMessage {
                return PlaySyncMessage(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    WordHint.CREATOR.createFromParcel(parcel),
                    HintMeta.CREATOR.createFromParcel(parcel),
                    List(parcel.readInt()) { CharacterHint.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<PlaySyncMessage?> = arrayOfNulls(size)
        }

        /**
         * A default instance with zero time, blank strings, the hint types' EMPTY values and no
         * character hints.
         */
        val EMPTY = PlaySyncMessage(
            0,
            "",
            "",
            "",
            WordHint.EMPTY,
            HintMeta.EMPTY,
            listOf()
        )
    }
}
