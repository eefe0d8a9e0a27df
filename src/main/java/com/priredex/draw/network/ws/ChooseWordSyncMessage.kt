/*
 * Socket message of type CHOOSE_SYNC with the same word, v2Words, user and hint fields as
 * ChooseWordMessage, plus the seconds left from time_left. Its parcel layout is the same except
 * that the time is written as an int between the user id and the HintMeta, and the writer and
 * reader must keep that order.
 */
package com.priredex.draw.network.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.ws.models.HintMeta

data class ChooseWordSyncMessage(
        @SerializedName("words") val words: List<String>,
        @SerializedName("v2_words") val v2Words: List<WordWithScoreMultiplier>?,
        @SerializedName("uid") val userId: String,
        @SerializedName("time_left") val timeLeftInSeconds: Int,
        @SerializedName("ws_hint_meta") val shuffleHintMeta: HintMeta
) : SocketMessage(MessageType.CHOOSE_SYNC) {
    private constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<WordWithScoreMultiplier>(size).apply {
                    repeat(size) { add(WordWithScoreMultiplier.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!,
            parcel.readInt(),
            HintMeta.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(words)
        // 0 marks a missing list, 1 is followed by its size and items
        v2Words.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (multiplier in it) {
                    multiplier.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(userId)
        parcel.writeInt(timeLeftInSeconds)
        shuffleHintMeta.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ChooseWordSyncMessage> {
        /**
         * EMPTY has zero seconds left and a non-null empty v2Words, so its parcel form carries
         * marker 1 with size 0.
         */
        val EMPTY: ChooseWordSyncMessage = ChooseWordSyncMessage(emptyList(), emptyList(), "", 0, HintMeta.EMPTY)

        override fun createFromParcel(parcel: Parcel): ChooseWordSyncMessage {
            return ChooseWordSyncMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChooseWordSyncMessage?> {
            return arrayOfNulls(size)
        }
    }
}
